package uz.unical.umid.core;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int scale_out = 2130772016;

    public static int slide_in_bottom = 2130772017;

    public static int slide_in_left = 2130772018;

    public static int slide_in_right = 2130772019;

    public static int slide_in_top = 2130772020;

    public static int slide_out_bottom = 2130772021;

    public static int slide_out_left = 2130772022;

    public static int slide_out_right = 2130772023;

    public static int slide_out_top = 2130772024;
  }

  public static final class animator {
    private animator() {}

    public static int complete_animator = 2130837504;
  }

  public static final class attr {
    private attr() {}

    public static int damping_ratio = 2130903479;

    public static int fling_animation_size = 2130903602;

    public static int overscroll_animation_size = 2130904038;

    public static int stiffness = 2130904239;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int black_alpha_10 = 2131034146;

    public static int black_alpha_15 = 2131034147;

    public static int black_alpha_25 = 2131034148;

    public static int button_color = 2131034155;

    public static int color_ufo_green_light = 2131034164;

    public static int column_color = 2131034165;

    public static int dodger_blue = 2131034221;

    public static int edit_grey_back_color = 2131034222;

    public static int eucalyptus = 2131034225;

    public static int eucalyptus_button_bg_disabled = 2131034226;

    public static int gray_250 = 2131034229;

    public static int gray_450 = 2131034230;

    public static int grey = 2131034231;

    public static int grey_200 = 2131034232;

    public static int grey_400 = 2131034233;

    public static int grey_500_alpha_40 = 2131034234;

    public static int grey_600 = 2131034235;

    public static int line_color = 2131034239;

    public static int manual_red = 2131034672;

    public static int otp_solid_color = 2131034941;

    public static int platinum = 2131034942;

    public static int red = 2131034952;

    public static int semi_transparent = 2131034959;

    public static int text_color = 2131034969;

    public static int text_color_button = 2131034970;

    public static int transparent = 2131034973;

    public static int ufo_green = 2131034974;

    public static int ufo_green_dark = 2131034975;

    public static int white = 2131034976;

    public static int white_a30 = 2131034977;

    public static int windowBackgroundColor = 2131034978;

    public static int yellow_toast_color = 2131034979;
  }

  public static final class dimen {
    private dimen() {}

    public static int avatar_size_60 = 2131099730;

    public static int border_1 = 2131099731;

    public static int border_2 = 2131099732;

    public static int bottom_sheet_camera_move_height = 2131099733;

    public static int card_margin = 2131099734;

    public static int circle_round_corner = 2131099739;

    public static int control_margin = 2131099748;

    public static int default_margin = 2131099750;

    public static int default_margin_bottom = 2131099751;

    public static int default_margin_bottom_light = 2131099752;

    public static int default_margin_end = 2131099753;

    public static int default_margin_end_light = 2131099754;

    public static int default_margin_light = 2131099755;

    public static int default_margin_start = 2131099756;

    public static int default_margin_start_light = 2131099757;

    public static int default_margin_top = 2131099758;

    public static int default_margin_top_large = 2131099759;

    public static int default_margin_top_light = 2131099760;

    public static int default_padding = 2131099761;

    public static int default_padding_bottom_light = 2131099762;

    public static int default_padding_light = 2131099763;

    public static int default_padding_top_light = 2131099764;

    public static int default_radius = 2131099765;

    public static int divider_1 = 2131099816;

    public static int divider_height = 2131099817;

    public static int dp_1 = 2131099818;

    public static int dp_48 = 2131099819;

    public static int elevation2 = 2131099820;

    public static int elevation8 = 2131099821;

    public static int fab_normal_elevation = 2131099822;

    public static int item_card_height = 2131099842;

    public static int large_padding = 2131099846;

    public static int line_height = 2131099847;

    public static int margin_12 = 2131100230;

    public static int margin_15 = 2131100231;

    public static int margin_16 = 2131100232;

    public static int margin_2 = 2131100233;

    public static int margin_24 = 2131100234;

    public static int margin_30 = 2131100235;

    public static int margin_4 = 2131100236;

    public static int margin_50 = 2131100237;

    public static int margin_8 = 2131100238;

    public static int otp_box_corner = 2131100492;

    public static int otp_box_size = 2131100493;

    public static int padding_12 = 2131100494;

    public static int padding_16 = 2131100495;

    public static int padding_24 = 2131100496;

    public static int padding_6 = 2131100497;

    public static int padding_60 = 2131100498;

    public static int padding_8 = 2131100499;

    public static int profile_image_size_large = 2131100503;

    public static int radius_12 = 2131100509;

    public static int radius_16 = 2131100510;

    public static int radius_20 = 2131100511;

    public static int radius_40 = 2131100512;

    public static int recent_search_peak_height_expanded = 2131100513;

    public static int round_button_corner_radius = 2131100514;

    public static int seekbar_height = 2131100516;

    public static int setting_check_size = 2131100517;

    public static int settings_item_height = 2131100518;

    public static int splash_icon_height = 2131100523;

    public static int splash_icon_width = 2131100524;

    public static int splash_image_size = 2131100525;

    public static int switch_height = 2131100526;

    public static int switch_width = 2131100527;

    public static int ts10 = 2131100540;

    public static int ts12 = 2131100541;

    public static int ts14 = 2131100542;

    public static int ts16 = 2131100543;

    public static int ts18 = 2131100544;

    public static int ts20 = 2131100545;

    public static int ts22 = 2131100546;

    public static int ts24 = 2131100547;

    public static int ts26 = 2131100548;

    public static int ts28 = 2131100549;

    public static int ts30 = 2131100550;

    public static int ts32 = 2131100551;

    public static int ts48 = 2131100552;

    public static int zero = 2131100553;
  }

  public static final class drawable {
    private drawable() {}

    public static int _ic_star_16 = 2131165227;

    public static int air_conditioner = 2131165307;

    public static int animated_complete = 2131165310;

    public static int arrow_logo = 2131165312;

    public static int avatar_placeholder = 2131165313;

    public static int back_of_car = 2131165316;

    public static int background_add_gradient = 2131165317;

    public static int background_bottomsheet = 2131165318;

    public static int background_bottomsheet_header = 2131165319;

    public static int background_rounded = 2131165320;

    public static int background_roundend_cardinal = 2131165321;

    public static int background_roundend_jade = 2131165322;

    public static int background_roundend_radioactive = 2131165323;

    public static int background_transparent = 2131165324;

    public static int baseline_location_on_24 = 2131165325;

    public static int bg_bottom_sheet = 2131165326;

    public static int bg_bottomsheet = 2131165327;

    public static int bg_circle_green = 2131165328;

    public static int bg_circle_red = 2131165329;

    public static int bg_circle_yellow = 2131165330;

    public static int bg_driver_profile_avatar = 2131165331;

    public static int bg_driver_profile_avatar_default = 2131165332;

    public static int bg_round_black = 2131165333;

    public static int bg_rounded_eucalyptus = 2131165334;

    public static int button_background_platinum_round = 2131165346;

    public static int call_center = 2131165347;

    public static int call_to_market = 2131165348;

    public static int car_image_back = 2131165349;

    public static int complete_icon = 2131165372;

    public static int driver_car = 2131165379;

    public static int drivers_license_front = 2131165380;

    public static int edit_input_border = 2131165381;

    public static int edit_text_background = 2131165382;

    public static int edit_text_grey_back = 2131165383;

    public static int eucalyptus_round_back = 2131165384;

    public static int front_of_car = 2131165634;

    public static int gradient_eucalyptus = 2131165637;

    public static int green_round_back = 2131165638;

    public static int grey_cornered_back = 2131165639;

    public static int grey_round_back = 2131165640;

    public static int ic_add = 2131165642;

    public static int ic_arrow_left = 2131165644;

    public static int ic_arrows_left = 2131165645;

    public static int ic_baseline_arrow_drop_down_24 = 2131165647;

    public static int ic_busy = 2131165648;

    public static int ic_call = 2131165649;

    public static int ic_camera = 2131165656;

    public static int ic_cancel = 2131165657;

    public static int ic_card = 2131165659;

    public static int ic_cash_large = 2131165660;

    public static int ic_chat = 2131165661;

    public static int ic_check_circle = 2131165662;

    public static int ic_chevron_down = 2131165663;

    public static int ic_chevron_left_32 = 2131165664;

    public static int ic_chevron_right = 2131165665;

    public static int ic_city = 2131165666;

    public static int ic_clear_white_24dp = 2131165669;

    public static int ic_clock = 2131165670;

    public static int ic_contact_support = 2131165673;

    public static int ic_coolicon = 2131165674;

    public static int ic_dispatcher = 2131165677;

    public static int ic_done_setting = 2131165678;

    public static int ic_dot = 2131165679;

    public static int ic_earnings = 2131165680;

    public static int ic_error = 2131165681;

    public static int ic_error_24 = 2131165682;

    public static int ic_flag_kaa = 2131165683;

    public static int ic_flag_kz = 2131165684;

    public static int ic_flag_russia = 2131165685;

    public static int ic_flag_usa = 2131165686;

    public static int ic_gift = 2131165687;

    public static int ic_hourglass = 2131165688;

    public static int ic_karakalpak_flag = 2131165689;

    public static int ic_launcher_background = 2131165691;

    public static int ic_launcher_foreground = 2131165692;

    public static int ic_light_off = 2131165693;

    public static int ic_light_on = 2131165694;

    public static int ic_location_pin = 2131165695;

    public static int ic_map = 2131165699;

    public static int ic_menu = 2131165700;

    public static int ic_message = 2131165705;

    public static int ic_money_usd = 2131165706;

    public static int ic_navigate = 2131165711;

    public static int ic_notification = 2131165713;

    public static int ic_online = 2131165714;

    public static int ic_outline_add_a_photo_24 = 2131165715;

    public static int ic_outline_lock_24 = 2131165716;

    public static int ic_outline_payments = 2131165717;

    public static int ic_outline_print = 2131165718;

    public static int ic_rotate = 2131165720;

    public static int ic_round_account_balance_wallet_24 = 2131165721;

    public static int ic_round_add_24 = 2131165722;

    public static int ic_round_car = 2131165723;

    public static int ic_round_chat_48 = 2131165724;

    public static int ic_round_credit_card_24 = 2131165725;

    public static int ic_round_delete_24 = 2131165726;

    public static int ic_round_done_all_18 = 2131165727;

    public static int ic_round_done_all_24 = 2131165728;

    public static int ic_round_error_24 = 2131165729;

    public static int ic_round_hourglass_empty_24 = 2131165730;

    public static int ic_round_pending_24 = 2131165731;

    public static int ic_round_refresh = 2131165732;

    public static int ic_round_remove_24 = 2131165733;

    public static int ic_round_send = 2131165734;

    public static int ic_round_warning_32 = 2131165735;

    public static int ic_send = 2131165738;

    public static int ic_settings = 2131165739;

    public static int ic_splash_app_icon = 2131165740;

    public static int ic_splash_app_icon_super = 2131165741;

    public static int ic_switch_pointer = 2131165742;

    public static int ic_troubleshooting = 2131165743;

    public static int ic_tutorials = 2131165744;

    public static int ic_uzb_flag = 2131165745;

    public static int ic_warning = 2131165746;

    public static int ic_warning_18 = 2131165747;

    public static int ic_zoom_in = 2131165748;

    public static int ic_zoom_out = 2131165749;

    public static int left_of_car = 2131165750;

    public static int mask_car_left = 2131165764;

    public static int mask_car_right = 2131165765;

    public static int mask_car_stright = 2131165766;

    public static int mask_licence = 2131165767;

    public static int mask_selfie_licence = 2131165768;

    public static int message_back_from = 2131165779;

    public static int message_back_to = 2131165780;

    public static int otp_box_back_normal = 2131165841;

    public static int outline_extension_24 = 2131165843;

    public static int payme_large = 2131165844;

    public static int placeholder = 2131165846;

    public static int primary_background = 2131165848;

    public static int red_round_back = 2131165850;

    public static int right_of_car = 2131165851;

    public static int round_back_edit = 2131165852;

    public static int round_chevron_left_32 = 2131165853;

    public static int round_location_searching_24 = 2131165854;

    public static int round_whit_edit = 2131165856;

    public static int star_empty = 2131165862;

    public static int star_full = 2131165863;

    public static int star_rating_bar_full_empty = 2131165864;

    public static int star_rating_bar_full_filled = 2131165865;

    public static int terminal_large = 2131165867;

    public static int test_avatar_2 = 2131165868;

    public static int triangle_end = 2131165872;

    public static int triangle_start = 2131165873;

    public static int white_round_back = 2131165875;

    public static int white_rounded_back = 2131165876;
  }

  public static final class font {
    private font() {}

    public static int internal_andika_new_basic_bold = 2131230720;

    public static int internal_noto_sans_jp_bold = 2131230721;

    public static int internal_sf_pro_display_bold = 2131230722;

    public static int internal_sf_pro_display_light = 2131230723;

    public static int internal_sf_pro_display_medium = 2131230724;

    public static int internal_sf_pro_display_regular = 2131230725;

    public static int sf_pro_display_bold = 2131230726;

    public static int sf_pro_display_light = 2131230727;

    public static int sf_pro_display_medium = 2131230728;

    public static int sf_pro_display_regular = 2131230729;
  }

  public static final class id_2 {
    private id_2() {}

    public static int DAMPING_RATIO_HIGH_BOUNCY = 2131296269;

    public static int DAMPING_RATIO_LOW_BOUNCY = 2131296270;

    public static int DAMPING_RATIO_MEDIUM_BOUNCY = 2131296271;

    public static int DAMPING_RATIO_NO_BOUNCY = 2131296272;

    public static int STIFFNESS_HIGH = 2131296330;

    public static int STIFFNESS_LOW = 2131296331;

    public static int STIFFNESS_MEDIUM = 2131296332;

    public static int STIFFNESS_VERY_LOW = 2131296333;

    public static int end = 2131296684;

    public static int lock = 2131296824;

    public static int mainScreen = 2131296832;

    public static int message = 2131296868;

    public static int start = 2131297156;

    public static int switch_my = 2131297183;

    public static int switch_pointer = 2131297184;

    public static int switch_vibrate = 2131297185;
  }

  public static final class layout {
    private layout() {}

    public static int layout_custom_switch = 2131493011;

    public static int layout_snack = 2131493016;

    public static int layout_spring_switch = 2131493017;

    public static int shimmer_horizontal = 2131493085;
  }

  public static final class raw {
    private raw() {}

    public static int error = 2131886124;

    public static int new_order_sound = 2131886128;

    public static int pin = 2131886130;
  }

  public static final class string {
    private string() {}

    public static int about = 2131951643;

    public static int about_car = 2131951644;

    public static int about_licence = 2131951645;

    public static int about_you = 2131951647;

    public static int accept = 2131951648;

    public static int accept_ride = 2131951649;

    public static int accepted = 2131951650;

    public static int access_explanation = 2131951651;

    public static int access_limited = 2131951652;

    public static int access_your_features = 2131951653;

    public static int active = 2131951654;

    public static int activity = 2131951655;

    public static int add_credit_card = 2131951656;

    public static int additional = 2131951657;

    public static int agent = 2131951658;

    public static int all_good = 2131951659;

    public static int already_canceled = 2131951660;

    public static int amount = 2131951661;

    public static int amount_in_sums = 2131951662;

    public static int app_name = 2131951664;

    public static int are_you_sure_start_waiting = 2131951666;

    public static int are_you_sure_stop_waiting = 2131951667;

    public static int arrived = 2131951668;

    public static int back_of_the_license = 2131951669;

    public static int balance = 2131951670;

    public static int balance_credited = 2131951671;

    public static int battery_optimization = 2131951674;

    public static int battery_optimization_explanation = 2131951675;

    public static int blocked = 2131951677;

    public static int blocked_car_explanation = 2131951678;

    public static int bonus = 2131951679;

    public static int brand = 2131951686;

    public static int busy = 2131951687;

    public static int by_confirming_the_payment_you_will_be_responsible_for_this_orders_payment = 2131951688;

    public static int by_continue_you_agree = 2131951689;

    public static int call = 2131951700;

    public static int call_title = 2131951708;

    public static int camera_other_permission = 2131951709;

    public static int camera_other_permission_explanation = 2131951710;

    public static int camera_permission = 2131951711;

    public static int camera_permission_explanation = 2131951712;

    public static int can_accept_orders = 2131951713;

    public static int cancel = 2131951714;

    public static int cancel_call = 2131951715;

    public static int cancelled = 2131951716;

    public static int cannot_navigate = 2131951717;

    public static int car = 2131951718;

    public static int car_back = 2131951719;

    public static int car_front = 2131951720;

    public static int car_left = 2131951721;

    public static int car_luggage = 2131951722;

    public static int car_photo = 2131951723;

    public static int car_photo_check = 2131951724;

    public static int car_photos_accepted = 2131951725;

    public static int car_photos_pending = 2131951726;

    public static int car_photos_rejected = 2131951727;

    public static int car_photos_submitted = 2131951728;

    public static int car_right = 2131951729;

    public static int car_saloon = 2131951730;

    public static int car_selfie = 2131951731;

    public static int card = 2131951732;

    public static int card_has_been_deleted = 2131951733;

    public static int card_name = 2131951734;

    public static int card_number = 2131951735;

    public static int card_payment = 2131951736;

    public static int cards = 2131951737;

    public static int cash = 2131951738;

    public static int channel_description_driver = 2131951739;

    public static int channel_description_news = 2131951740;

    public static int channel_description_notification = 2131951741;

    public static int channel_description_order = 2131951742;

    public static int channel_name_driver = 2131951743;

    public static int channel_name_news = 2131951744;

    public static int channel_name_notification = 2131951745;

    public static int channel_name_order = 2131951746;

    public static int chat = 2131951750;

    public static int choose_language_title = 2131951751;

    public static int choose_terms_and_ready_to_start = 2131951752;

    public static int choose_your_agent = 2131951753;

    public static int choose_your_city = 2131951754;

    public static int city = 2131951755;

    public static int classes = 2131951756;

    public static int click = 2131951759;

    public static int close = 2131951760;

    public static int code_for_number = 2131951761;

    public static int color = 2131951762;

    public static int comments = 2131951764;

    public static int commission = 2131951765;

    public static int complete = 2131951785;

    public static int complete_by_order = 2131951786;

    public static int completed = 2131951787;

    public static int conditioner = 2131951788;

    public static int confirm = 2131951789;

    public static int contact_agent_to_use_tariff = 2131951790;

    public static int contact_support = 2131951791;

    public static int continue_text = 2131951792;

    public static int country_you_were_born = 2131951793;

    public static int create = 2131951794;

    public static int create_order = 2131951795;

    public static int created = 2131951796;

    public static int cvv = 2131951797;

    public static int dark = 2131951799;

    public static int date_of_birth = 2131951800;

    public static int delivery = 2131951801;

    public static int deposit = 2131951802;

    public static int destination = 2131951804;

    public static int details = 2131951805;

    public static int details_of_license = 2131951806;

    public static int details_of_your_car = 2131951807;

    public static int disable = 2131951808;

    public static int discount = 2131951809;

    public static int dispatcher = 2131951811;

    public static int distance = 2131951812;

    public static int distance_km = 2131951813;

    public static int done = 2131951814;

    public static int dont_forget_start_order = 2131951815;

    public static int dont_have_permission = 2131951816;

    public static int driver = 2131951817;

    public static int driver_accepted = 2131951818;

    public static int driver_active = 2131951819;

    public static int driver_arrived = 2131951820;

    public static int driver_license_check = 2131951821;

    public static int driver_license_photo_check = 2131951822;

    public static int driving = 2131951823;

    public static int drop_off = 2131951824;

    public static int earn_label = 2131951825;

    public static int earnings = 2131951826;

    public static int email = 2131951827;

    public static int employee = 2131951828;

    public static int empty = 2131951829;

    public static int end_shift = 2131951830;

    public static int english = 2131951831;

    public static int enter_details_of_license = 2131951832;

    public static int enter_details_of_your_car = 2131951833;

    public static int enter_sms_code = 2131951834;

    public static int enter_your_credentials = 2131951835;

    public static int error = 2131951836;

    public static int error_connection = 2131951838;

    public static int feature = 2131951844;

    public static int fee = 2131951845;

    public static int fill_out_application = 2131951847;

    public static int fill_sms_code = 2131951848;

    public static int fill_the_end = 2131951849;

    public static int filter_location = 2131951850;

    public static int fine = 2131951851;

    public static int finish = 2131951852;

    public static int finish_order = 2131951853;

    public static int finish_order_first = 2131951854;

    public static int first_name = 2131951856;

    public static int free_wait_time = 2131951868;

    public static int front_of_the_license = 2131951869;

    public static int full_name = 2131951870;

    public static int general = 2131951872;

    public static int general_information = 2131951873;

    public static int get_started = 2131951874;

    public static int gis_map = 2131951875;

    public static int give_permission = 2131951876;

    public static int go_offline = 2131951877;

    public static int go_online = 2131951878;

    public static int google_map = 2131951882;

    public static int government_number = 2131951884;

    public static int have_you_reached_to_this_location = 2131951885;

    public static int hour_minute_second = 2131951888;

    public static int in_process = 2131951890;

    public static int inactive = 2131951891;

    public static int instructions_null = 2131951892;

    public static int invalid_otp = 2131951893;

    public static int invalid_phone_number = 2131951894;

    public static int karakalpak = 2131951896;

    public static int kazakh = 2131951897;

    public static int language = 2131951898;

    public static int last_name = 2131951899;

    public static int licence = 2131951900;

    public static int licence_expiring_date = 2131951901;

    public static int licence_issuing_country = 2131951902;

    public static int licence_issuing_date = 2131951903;

    public static int licence_photos_accepted = 2131951904;

    public static int licence_photos_pending = 2131951905;

    public static int licence_photos_rejected = 2131951906;

    public static int licence_photos_submitted = 2131951907;

    public static int licence_serial_number_id = 2131951908;

    public static int license_back = 2131951909;

    public static int license_front = 2131951910;

    public static int light = 2131951911;

    public static int location = 2131951912;

    public static int location_other_permission = 2131951913;

    public static int location_other_permission_explanation = 2131951914;

    public static int log_out = 2131951915;

    public static int long_distance = 2131951916;

    public static int manufactured_date = 2131951933;

    public static int max_orders_count_error = 2131951961;

    public static int medium_pickup = 2131951962;

    public static int message = 2131951963;

    public static int messages = 2131951964;

    public static int middle_name = 2131951965;

    public static int middle_name_optional = 2131951966;

    public static int minute_second = 2131951967;

    public static int model = 2131951968;

    public static int money_string_sum = 2131951969;

    public static int money_sum = 2131951970;

    public static int my_balance = 2131952033;

    public static int my_card = 2131952034;

    public static int n_order = 2131952036;

    public static int name = 2131952037;

    public static int navigate = 2131952040;

    public static int navigation = 2131952041;

    public static int nearby_pickup = 2131952042;

    public static int new_order = 2131952043;

    public static int new_orders_available = 2131952044;

    public static int news = 2131952045;

    public static int next = 2131952046;

    public static int no = 2131952047;

    public static int no_active = 2131952048;

    public static int no_additional = 2131952049;

    public static int no_back = 2131952050;

    public static int no_car_photo = 2131952051;

    public static int no_comments = 2131952052;

    public static int no_data = 2131952053;

    public static int no_destination = 2131952054;

    public static int no_destinations_left = 2131952055;

    public static int no_driver_licence_photo = 2131952056;

    public static int no_drivers = 2131952057;

    public static int no_gps = 2131952058;

    public static int no_internet = 2131952059;

    public static int no_news = 2131952060;

    public static int no_pending = 2131952061;

    public static int no_photo = 2131952062;

    public static int no_plan_enabled = 2131952063;

    public static int no_problems = 2131952064;

    public static int no_reasons = 2131952065;

    public static int no_retake = 2131952067;

    public static int no_user = 2131952068;

    public static int not_enough_balance = 2131952069;

    public static int notes = 2131952070;

    public static int notification_other_permission = 2131952071;

    public static int notification_other_permission_explanation = 2131952072;

    public static int number_of_seats = 2131952073;

    public static int number_of_seats_available = 2131952074;

    public static int number_prefix = 2131952075;

    public static int oil = 2131952077;

    public static int online = 2131952078;

    public static int order = 2131952079;

    public static int order_with_price = 2131952080;

    public static int orders = 2131952081;

    public static int osm_map = 2131952082;

    public static int other = 2131952083;

    public static int other_permission_explanation = 2131952084;

    public static int payme = 2131952090;

    public static int payment_method = 2131952091;

    public static int pending = 2131952092;

    public static int phone = 2131952093;

    public static int phone_number = 2131952094;

    public static int phone_number_required = 2131952095;

    public static int phone_permission = 2131952096;

    public static int phone_permission_explanation = 2131952097;

    public static int photo_check = 2131952098;

    public static int picture_back_of_car = 2131952099;

    public static int picture_front_of_car = 2131952100;

    public static int picture_holding_license = 2131952101;

    public static int picture_left_of_car = 2131952102;

    public static int picture_of_car_trunk = 2131952103;

    public static int picture_of_him_sitting_in_the_car = 2131952104;

    public static int picture_right_of_car = 2131952105;

    public static int picture_taken_inside_car = 2131952106;

    public static int pinfl = 2131952107;

    public static int place = 2131952108;

    public static int please_first_select_brand = 2131952109;

    public static int please_login_again = 2131952110;

    public static int popup_permission_explanation = 2131952111;

    public static int popup_windows = 2131952112;

    public static int privacy_policy = 2131952113;

    public static int profit = 2131952114;

    public static int promocode_if_available = 2131952116;

    public static int rate = 2131952118;

    public static int rate_rider = 2131952119;

    public static int rating = 2131952120;

    public static int reached_to_point = 2131952121;

    public static int ready = 2131952122;

    public static int reason_to_cancel = 2131952123;

    public static int reasons = 2131952124;

    public static int refresh = 2131952125;

    public static int rejected = 2131952126;

    public static int retake = 2131952127;

    public static int retry = 2131952128;

    public static int ride = 2131952129;

    public static int ride_paid_by_card = 2131952130;

    public static int ride_paid_by_cash = 2131952131;

    public static int rides = 2131952132;

    public static int russian = 2131952134;

    public static int save = 2131952136;

    public static int search = 2131952137;

    public static int searching_drivers = 2131952141;

    public static int select_a_card = 2131952144;

    public static int select_brand = 2131952145;

    public static int select_city = 2131952146;

    public static int select_country = 2131952147;

    public static int select_model = 2131952148;

    public static int select_payment_type = 2131952149;

    public static int selfie_with_driver_license = 2131952150;

    public static int send_photo = 2131952151;

    public static int serial_number = 2131952152;

    public static int service_classes = 2131952153;

    public static int settings = 2131952158;

    public static int simple = 2131952161;

    public static int skip = 2131952162;

    public static int smart_taxi_etc = 2131952163;

    public static int sms = 2131952164;

    public static int start = 2131952166;

    public static int start_check = 2131952167;

    public static int start_order = 2131952168;

    public static int start_rides = 2131952169;

    public static int state_busy_text = 2131952170;

    public static int state_online_text = 2131952171;

    public static int station_and_queue = 2131952173;

    public static int step_count = 2131952175;

    public static int store = 2131952176;

    public static int submit = 2131952177;

    public static int submit_photos = 2131952178;

    public static int submit_your_photos_to_check = 2131952179;

    public static int success = 2131952180;

    public static int sure_to_exit = 2131952181;

    public static int system_default = 2131952182;

    public static int tariff = 2131952183;

    public static int tashkent_etc = 2131952184;

    public static int taxi = 2131952185;

    public static int telegram = 2131952186;

    public static int terminal = 2131952187;

    public static int time = 2131952188;

    public static int time_min = 2131952189;

    public static int time_sec = 2131952190;

    public static int tin = 2131952191;

    public static int tip = 2131952192;

    public static int to_get_access_to_orders = 2131952193;

    public static int to_location = 2131952194;

    public static int too_long = 2131952195;

    public static int too_many_attempts = 2131952196;

    public static int total = 2131952198;

    public static int total_distance = 2131952199;

    public static int total_earnings = 2131952200;

    public static int total_jobs = 2131952201;

    public static int troubleshooting = 2131952202;

    public static int tutorials = 2131952203;

    public static int type_a_message = 2131952204;

    public static int ui_mode = 2131952205;

    public static int undo = 2131952206;

    public static int unknown = 2131952207;

    public static int unknown_error = 2131952208;

    public static int unknown_error_from_network = 2131952209;

    public static int update = 2131952210;

    public static int updated_at = 2131952211;

    public static int user = 2131952212;

    public static int user_not_found = 2131952213;

    public static int uzbek = 2131952214;

    public static int validation_error = 2131952215;

    public static int validity_period = 2131952216;

    public static int value_min = 2131952217;

    public static int verify = 2131952218;

    public static int version = 2131952219;

    public static int vibrate_on_notification = 2131952220;

    public static int wait = 2131952221;

    public static int wait_time = 2131952222;

    public static int waiting = 2131952223;

    public static int waiting_for_payment = 2131952224;

    public static int welcome = 2131952225;

    public static int where_are_you_coming_from = 2131952226;

    public static int where_are_you_going_dialog_search_address = 2131952227;

    public static int withdraw = 2131952228;

    public static int yandex_map = 2131952229;

    public static int yandex_nav_map = 2131952230;

    public static int yes = 2131952231;

    public static int yes_continue = 2131952232;

    public static int you_are_active = 2131952233;

    public static int you_are_good_to_go = 2131952234;

    public static int you_are_not_online = 2131952235;

    public static int you_are_offline = 2131952236;

    public static int you_are_online = 2131952237;

    public static int you_can_send_messages_to_the_user_here = 2131952238;

    public static int you_dont_have_credit_card = 2131952239;

    public static int you_earn = 2131952240;

    public static int you_have_active_order = 2131952241;

    public static int you_have_reached_this_point = 2131952242;

    public static int you_will_be_notified = 2131952243;
  }

  public static final class style {
    private style() {}

    public static int Body1 = 2132017467;

    public static int Button = 2132017468;

    public static int ButtonStyle = 2132017470;

    public static int Button_B = 2132017471;

    public static int Button_Filled = 2132017469;

    public static int CornerSize10Percent = 2132017475;

    public static int CornerSize50Percent = 2132017476;

    public static int CustomBottomSheetDialogTheme = 2132017477;

    public static int CustomBottomSheetStyle = 2132017478;

    public static int DatePickerTheme = 2132017479;

    public static int EucalyptusButtonStyle = 2132017480;

    public static int GreyEditTextStyle = 2132017481;

    public static int ImageCornerSize10Percent = 2132017482;

    public static int ImageCornerSize50Percent = 2132017483;

    public static int NegativeButtonStyle = 2132017505;

    public static int PositiveButtonStyle = 2132017522;

    public static int RatingBar = 2132017523;

    public static int RatingButtonStyle = 2132017524;

    public static int ShapeAppearanceOverlay_App_CornerSize50Percent = 2132017585;

    public static int TextInputLayoutAppearanceBlack = 2132017726;

    public static int TextViewStyle = 2132017727;

    public static int TextViewStyle_Text = 2132017728;

    public static int TextViewStyle_Text_Bold = 2132017729;

    public static int TextViewStyle_Text_Large = 2132017730;

    public static int TextViewStyle_Text_Light = 2132017731;

    public static int TextViewStyle_Text_Medium = 2132017732;

    public static int TextViewStyle_Text_Regular = 2132017733;

    public static int TextViewStyle_Text_Small = 2132017734;

    public static int TextViewStyle_Title = 2132017735;

    public static int TextViewStyle_Title_Bold = 2132017736;

    public static int TextViewStyle_Title_Light = 2132017737;

    public static int TextViewStyle_Title_Medium = 2132017738;

    public static int TextViewStyle_Title_Normal = 2132017739;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] BouncyNestedScrollView = {
      2130903479, 2130903602, 2130904038, 2130904239
    };

    public static int BouncyNestedScrollView_damping_ratio = 0;

    public static int BouncyNestedScrollView_fling_animation_size = 1;

    public static int BouncyNestedScrollView_overscroll_animation_size = 2;

    public static int BouncyNestedScrollView_stiffness = 3;
  }

  public static final class xml {
    private xml() {}

    public static int switch_scene = 2132148225;
  }
}

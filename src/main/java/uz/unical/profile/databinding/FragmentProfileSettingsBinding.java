/*
 * Binds the profile settings screen, rooted in a ConstraintLayout, to fifteen fields. Three fields
 * hold views directly: appBarLayout, logOut and toolbar. The other twelve hold nested bindings for
 * the included rows. Each included row is looked up as a plain View and then passed straight to
 * its own binding class's bind before the next id is checked. The inflate overloads run the layout
 * through bind. As in the sibling bindings, the first id that is not found stops binding with a
 * NullPointerException that names it.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uz.unical.profile.R;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * filter and vibrate both hold an ItemSettingVibrateBinding, so the two rows share one row
   * structure and are told apart only by this field.
   */
  @NonNull
  public final ItemSettingVibrateBinding filter;

  /**
   * headerAbout, headerGeneral, headerNavigation and headerOther all hold an
   * ItemSettingsHeaderBinding.
   */
  @NonNull
  public final ItemSettingsHeaderBinding headerAbout;

  @NonNull
  public final ItemSettingsHeaderBinding headerGeneral;

  @NonNull
  public final ItemSettingsHeaderBinding headerNavigation;

  @NonNull
  public final ItemSettingsHeaderBinding headerOther;

  /**
   * language is one of six fields of type ItemSettingBinding, along with navigation, policy,
   * uiMode, updatedAt and version.
   */
  @NonNull
  public final ItemSettingBinding language;

  /**
   * Not an included row, so it is stored directly as the button.
   */
  @NonNull
  public final MaterialButton logOut;

  @NonNull
  public final ItemSettingBinding navigation;

  @NonNull
  public final ItemSettingBinding policy;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ItemSettingBinding uiMode;

  @NonNull
  public final ItemSettingBinding updatedAt;

  @NonNull
  public final ItemSettingBinding version;

  @NonNull
  public final ItemSettingVibrateBinding vibrate;

  /**
   * Receives the nested bindings already built by bind, not the raw included views.
   */
  private FragmentProfileSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ItemSettingVibrateBinding filter,
      @NonNull ItemSettingsHeaderBinding headerAbout,
      @NonNull ItemSettingsHeaderBinding headerGeneral,
      @NonNull ItemSettingsHeaderBinding headerNavigation,
      @NonNull ItemSettingsHeaderBinding headerOther, @NonNull ItemSettingBinding language,
      @NonNull MaterialButton logOut, @NonNull ItemSettingBinding navigation,
      @NonNull ItemSettingBinding policy, @NonNull MaterialToolbar toolbar,
      @NonNull ItemSettingBinding uiMode, @NonNull ItemSettingBinding updatedAt,
      @NonNull ItemSettingBinding version, @NonNull ItemSettingVibrateBinding vibrate) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.filter = filter;
    this.headerAbout = headerAbout;
    this.headerGeneral = headerGeneral;
    this.headerNavigation = headerNavigation;
    this.headerOther = headerOther;
    this.language = language;
    this.logOut = logOut;
    this.navigation = navigation;
    this.policy = policy;
    this.toolbar = toolbar;
    this.uiMode = uiMode;
    this.updatedAt = updatedAt;
    this.version = version;
    this.vibrate = vibrate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root and bind can cast
    // it.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; a break leaves it at the id that was not found.
    int id;
    // Every null check below breaks to the throw after this block, skipping construction.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.filter;
      // Fetched as a plain View, because the field stores a nested binding built from this view
      // rather than the view itself.
      View filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }
      // The nested bind runs right after its own lookup, so any exception it throws surfaces
      // before later ids here are checked.
      ItemSettingVibrateBinding binding_filter = ItemSettingVibrateBinding.bind(filter);

      id = R.id.header_about;
      View headerAbout = ViewBindings.findChildViewById(rootView, id);
      if (headerAbout == null) {
        break missingId;
      }
      ItemSettingsHeaderBinding binding_headerAbout = ItemSettingsHeaderBinding.bind(headerAbout);

      id = R.id.header_general;
      View headerGeneral = ViewBindings.findChildViewById(rootView, id);
      if (headerGeneral == null) {
        break missingId;
      }
      ItemSettingsHeaderBinding binding_headerGeneral = ItemSettingsHeaderBinding.bind(headerGeneral);

      id = R.id.header_navigation;
      View headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }
      ItemSettingsHeaderBinding binding_headerNavigation = ItemSettingsHeaderBinding.bind(headerNavigation);

      id = R.id.header_other;
      View headerOther = ViewBindings.findChildViewById(rootView, id);
      if (headerOther == null) {
        break missingId;
      }
      ItemSettingsHeaderBinding binding_headerOther = ItemSettingsHeaderBinding.bind(headerOther);

      id = R.id.language;
      View language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }
      ItemSettingBinding binding_language = ItemSettingBinding.bind(language);

      id = R.id.log_out;
      MaterialButton logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }
      ItemSettingBinding binding_navigation = ItemSettingBinding.bind(navigation);

      id = R.id.policy;
      View policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }
      ItemSettingBinding binding_policy = ItemSettingBinding.bind(policy);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // uiMode is camelCase while most ids here are snake_case, such as updated_at and log_out;
      // each field relies on its exact id.
      id = R.id.uiMode;
      View uiMode = ViewBindings.findChildViewById(rootView, id);
      if (uiMode == null) {
        break missingId;
      }
      ItemSettingBinding binding_uiMode = ItemSettingBinding.bind(uiMode);

      id = R.id.updated_at;
      View updatedAt = ViewBindings.findChildViewById(rootView, id);
      if (updatedAt == null) {
        break missingId;
      }
      ItemSettingBinding binding_updatedAt = ItemSettingBinding.bind(updatedAt);

      id = R.id.version;
      View version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }
      ItemSettingBinding binding_version = ItemSettingBinding.bind(version);

      id = R.id.vibrate;
      View vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }
      ItemSettingVibrateBinding binding_vibrate = ItemSettingVibrateBinding.bind(vibrate);

      // The nested bindings are passed in place of the found views; the cast requires a
      // ConstraintLayout root, or bind throws ClassCastException.
      return new FragmentProfileSettingsBinding((ConstraintLayout) rootView, appBarLayout,
          binding_filter, binding_headerAbout, binding_headerGeneral, binding_headerNavigation,
          binding_headerOther, binding_language, logOut, binding_navigation, binding_policy,
          toolbar, binding_uiMode, binding_updatedAt, binding_version, binding_vibrate);
    }
    // Only a failed top-level lookup reaches this line; the message carries the full resource name
    // of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

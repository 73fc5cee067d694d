/*
 * Wires the driver app's dependency graph for Hilt. A process-wide component lazily builds and
 * caches the network, database, data store and repository objects. Narrower components for
 * retained activities, activities, fragments, views, ViewModels and services hand those shared
 * objects to Android classes. A caller gets the root through builder(), supplying at least an
 * ApplicationContextModule; the root then injects BekApplication and opens builders for the
 * retained-activity and service components. Each child builder needs its Android object before
 * build, and each child reads bindings through references to its parents. Objects come from
 * SwitchingProvider classes that map an integer id to a construction expression, and DoubleCheck
 * wrappers decide which objects are shared.
 */
package uz.unical.bektaxi.driver;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import uz.unical.core.PreferenceManager;
import uz.unical.core.ui.base.BaseActivity_MembersInjector;
import uz.unical.core.utils.CommonModule;
import uz.unical.core.utils.CommonModule_DispatcherIOFactory;
import uz.unical.core.utils.CommonModule_DispatcherMainFactory;
import uz.unical.core.utils.ConnectivityLiveData;
import uz.unical.database.MainDatabase;
import uz.unical.database.dao.CityDao;
import uz.unical.database.dao.NewsDao;
import uz.unical.database.dao.OrderDao;
import uz.unical.database.dao.PlanDao;
import uz.unical.database.dao.ReasonDao;
import uz.unical.database.dao.StationDao;
import uz.unical.database.di.DatabaseModule;
import uz.unical.database.di.DatabaseModule_CityDaoFactory;
import uz.unical.database.di.DatabaseModule_MainDBFactory;
import uz.unical.database.di.DatabaseModule_NewsDaoFactory;
import uz.unical.database.di.DatabaseModule_OrderDaoFactory;
import uz.unical.database.di.DatabaseModule_PlanDaoFactory;
import uz.unical.database.di.DatabaseModule_ReasonDaoFactory;
import uz.unical.database.di.DatabaseModule_StationDaoFactory;
import uz.unical.database.source.CityDBSource;
import uz.unical.database.source.NewsDBSource;
import uz.unical.database.source.OrderDBSource;
import uz.unical.database.source.PlanDBSource;
import uz.unical.database.source.ReasonDBSource;
import uz.unical.database.source.StationDBSource;
import uz.unical.datastore.data.DataStoreManager;
import uz.unical.datastore.data.RegisterDataStore;
import uz.unical.datastore.di.DataStoreModule;
import uz.unical.datastore.di.DataStoreModule_DataStoreManagerFactory;
import uz.unical.datastore.di.DataStoreModule_RegisterDataStoreManagerFactory;
import uz.unical.datastore.source.DatastoreSource;
import uz.unical.datastore.source.RegisterDatastoreSource;
import uz.unical.domain.di.DModule;
import uz.unical.domain.di.DModule_ProvidePreferenceManagerFactory;
import uz.unical.domain.repository.AuthRepository;
import uz.unical.domain.repository.BalanceRepository;
import uz.unical.domain.repository.CardRepository;
import uz.unical.domain.repository.EntranceRepository;
import uz.unical.domain.repository.MainRepository;
import uz.unical.domain.repository.MessagingRepository;
import uz.unical.domain.repository.NewsRepository;
import uz.unical.domain.repository.PhotosRepository;
import uz.unical.domain.repository.ProfileRepository;
import uz.unical.domain.repository.RegisterRepository;
import uz.unical.domain.repository.ServiceRepository;
import uz.unical.domain.repository.SettingsRepository;
import uz.unical.domain.repository.SyncRepository;
import uz.unical.domain.repository.TariffRepository;
import uz.unical.domain.repository.TroubleShootRepository;
import uz.unical.network.di.NetworkModule;
import uz.unical.network.di.NetworkModule_AuthServiceFactory;
import uz.unical.network.di.NetworkModule_BalanceServiceFactory;
import uz.unical.network.di.NetworkModule_CardServiceFactory;
import uz.unical.network.di.NetworkModule_CityServiceFactory;
import uz.unical.network.di.NetworkModule_LocationServiceFactory;
import uz.unical.network.di.NetworkModule_MessagingServiceFactory;
import uz.unical.network.di.NetworkModule_MoshiFactory;
import uz.unical.network.di.NetworkModule_NewsServiceFactory;
import uz.unical.network.di.NetworkModule_OrderServiceFactory;
import uz.unical.network.di.NetworkModule_PhotoServiceFactory;
import uz.unical.network.di.NetworkModule_PlanServiceFactory;
import uz.unical.network.di.NetworkModule_ProfileServiceFactory;
import uz.unical.network.di.NetworkModule_ProvideChuckerInterceptorFactory;
import uz.unical.network.di.NetworkModule_ProvideOkhttpFactory;
import uz.unical.network.di.NetworkModule_ProvideSocketOkhttpFactory;
import uz.unical.network.di.NetworkModule_ProvideTaxiInterceptorFactory;
import uz.unical.network.di.NetworkModule_RegisterServiceFactory;
import uz.unical.network.di.NetworkModule_RetrofitFactory;
import uz.unical.network.di.NetworkModule_SafeCallInterceptorFactory;
import uz.unical.network.di.NetworkModule_SocketFactory;
import uz.unical.network.di.NetworkModule_SocketOptionsFactory;
import uz.unical.network.di.NetworkModule_StationServiceFactory;
import uz.unical.network.di.NetworkModule_TariffServiceFactory;
import uz.unical.network.di.NetworkModule_TokenChangeListenerFactory;
import uz.unical.network.di.NetworkModule_UnAuthInterceptorFactory;
import uz.unical.network.services.CityService;
import uz.unical.network.services.LocationService;
import uz.unical.network.services.NewsService;
import uz.unical.network.services.OrderService;
import uz.unical.network.services.PlanService;
import uz.unical.network.services.entrance.AuthService;
import uz.unical.network.services.entrance.RegisterService;
import uz.unical.network.services.order.CardService;
import uz.unical.network.services.order.MessagingService;
import uz.unical.network.services.order.StationService;
import uz.unical.network.services.profile.BalanceService;
import uz.unical.network.services.profile.PhotosService;
import uz.unical.network.services.profile.ProfileService;
import uz.unical.network.services.profile.TariffService;
import uz.unical.network.source.CitySource;
import uz.unical.network.source.NewsSource;
import uz.unical.network.source.PlanSource;
import uz.unical.network.source.auth.AuthSource;
import uz.unical.network.source.auth.RegisterSource;
import uz.unical.network.source.order.LocationSource;
import uz.unical.network.source.order.MessagingSource;
import uz.unical.network.source.order.OrderSource;
import uz.unical.network.source.order.StationSource;
import uz.unical.network.source.profile.BalanceSource;
import uz.unical.network.source.profile.CardSource;
import uz.unical.network.source.profile.PhotosSource;
import uz.unical.network.source.profile.ProfileSource;
import uz.unical.network.source.profile.TariffSource;
import uz.unical.network.source.socket.SocketSource;
import uz.unical.network.utils.SafeNetworkCallInterceptor;
import uz.unical.network.utils.UnauthorizedInterceptor;
import uz.unical.profile.features.FeatureScreen;
import uz.unical.profile.features.view_model.FeatureViewModel;
import uz.unical.profile.features.view_model.FeatureViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.about.ProfileAboutScreen;
import uz.unical.profile.ui.about.vm.ProfileAboutViewModel;
import uz.unical.profile.ui.about.vm.ProfileAboutViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.balanace.BalanceScreen;
import uz.unical.profile.ui.balanace.dialogs.BalanceTransactionDialog;
import uz.unical.profile.ui.balanace.vm.BalanceViewModel;
import uz.unical.profile.ui.balanace.vm.BalanceViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.cards.fragments.AddCardFragment;
import uz.unical.profile.ui.cards.fragments.CardListFragment;
import uz.unical.profile.ui.cards.vm.CardViewModel;
import uz.unical.profile.ui.cards.vm.CardViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.earning.OrdersScreen;
import uz.unical.profile.ui.earning.ProfileEarningViewModel;
import uz.unical.profile.ui.earning.ProfileEarningViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.earning.ProfileEarningsScreen;
import uz.unical.profile.ui.main.ProfileMainScreen;
import uz.unical.profile.ui.main.ProfileMainViewModel;
import uz.unical.profile.ui.main.ProfileMainViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.notification.NewsFragment;
import uz.unical.profile.ui.notification.NewsListFragment;
import uz.unical.profile.ui.notification.NewsListFragment_MembersInjector;
import uz.unical.profile.ui.notification.NewsViewModel;
import uz.unical.profile.ui.notification.NewsViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.photo.CarPhotoFragment;
import uz.unical.profile.ui.photo.DriverLicenseFragment;
import uz.unical.profile.ui.photo.StartCheckFragment;
import uz.unical.profile.ui.photo.TakePhotoActivity;
import uz.unical.profile.ui.photo.vm.CarPhotoViewModel;
import uz.unical.profile.ui.photo.vm.CarPhotoViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.photo.vm.TakePhotoViewModel;
import uz.unical.profile.ui.photo.vm.TakePhotoViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.service.TariffScreen;
import uz.unical.profile.ui.service.view_model.TariffsViewModel;
import uz.unical.profile.ui.service.view_model.TariffsViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.settings.ProfileSettingsScreen;
import uz.unical.profile.ui.settings.dialogs.LanguageBottomSheetDialog;
import uz.unical.profile.ui.settings.dialogs.NightModeSheetDialog;
import uz.unical.profile.ui.settings.dialogs.NightModeSheetDialog_MembersInjector;
import uz.unical.profile.ui.settings.dialogs.SettingBottomSheetDialog;
import uz.unical.profile.ui.settings.view_models.ProfileSettingsViewModel;
import uz.unical.profile.ui.settings.view_models.ProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.support.ProfileSupportScreen;
import uz.unical.profile.ui.support.view_models.ProfileSupportViewModel;
import uz.unical.profile.ui.support.view_models.ProfileSupportViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.troubleshooting.ProfileTroubleshootScreen;
import uz.unical.profile.ui.troubleshooting.vm.ProfileTroubleshootingViewModel;
import uz.unical.profile.ui.troubleshooting.vm.ProfileTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.profile.ui.tutorials.ProfileTutorialScreen;
import uz.unical.profile.ui.tutorials.view_models.ProfileTutorialViewModel;
import uz.unical.profile.ui.tutorials.view_models.ProfileTutorialViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.Application_MembersInjector;
import uz.unical.taxi.app.MyWorkerFactory;
import uz.unical.taxi.app.entrance.ui.activity.MainActivity;
import uz.unical.taxi.app.entrance.ui.activity.MainActivityViewModel;
import uz.unical.taxi.app.entrance.ui.activity.MainActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.entrance.ui.activity.MainActivity_MembersInjector;
import uz.unical.taxi.app.entrance.ui.auth.AuthViewModel;
import uz.unical.taxi.app.entrance.ui.auth.AuthViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.entrance.ui.auth.LoginScreen;
import uz.unical.taxi.app.entrance.ui.auth.TermServiceScreen;
import uz.unical.taxi.app.entrance.ui.auth.TermServiceViewModel;
import uz.unical.taxi.app.entrance.ui.auth.TermServiceViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.entrance.ui.auth.VerifyScreen;
import uz.unical.taxi.app.entrance.ui.entarnce.EntranceViewModel;
import uz.unical.taxi.app.entrance.ui.entarnce.EntranceViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.entrance.ui.entarnce.LanguagesScreen;
import uz.unical.taxi.app.entrance.ui.entarnce.OtherPermissionsScreen;
import uz.unical.taxi.app.entrance.ui.entarnce.PopUpPermissionScreen;
import uz.unical.taxi.app.entrance.ui.entarnce.SplashScreen;
import uz.unical.taxi.app.entrance.ui.register.RegisterViewModel;
import uz.unical.taxi.app.entrance.ui.register.RegisterViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.entrance.ui.register.dialogs.SelectBaseModelDialog;
import uz.unical.taxi.app.service.DriverService;
import uz.unical.taxi.app.service.DriverService_MembersInjector;
import uz.unical.taxi.app.service.FCM;
import uz.unical.taxi.app.service.FCM_MembersInjector;
import uz.unical.taxi.app.ui.CreateOrderScreen;
import uz.unical.taxi.app.ui.FragmentChat;
import uz.unical.taxi.app.ui.FragmentOrderDetails;
import uz.unical.taxi.app.ui.FragmentOrderList;
import uz.unical.taxi.app.ui.MainScreen;
import uz.unical.taxi.app.ui.SelectAddressScreen;
import uz.unical.taxi.app.ui.SelectAddressScreen_MembersInjector;
import uz.unical.taxi.app.ui.dialogs.OrderCancelDialog;
import uz.unical.taxi.app.ui.dialogs.SearchAddressBottomSheet;
import uz.unical.taxi.app.ui.fragments.FragmentNewOrder;
import uz.unical.taxi.app.ui.fragments.FragmentOrderAccepted;
import uz.unical.taxi.app.ui.fragments.FragmentOrderCompleted;
import uz.unical.taxi.app.ui.fragments.FragmentOrderRate;
import uz.unical.taxi.app.ui.fragments.FragmentOrderWait;
import uz.unical.taxi.app.ui.viewModels.ActiveOrderViewModel;
import uz.unical.taxi.app.ui.viewModels.ActiveOrderViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.ui.viewModels.ChatViewModel;
import uz.unical.taxi.app.ui.viewModels.ChatViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.ui.viewModels.CreateOrderViewModel;
import uz.unical.taxi.app.ui.viewModels.CreateOrderViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.ui.viewModels.MainViewModel;
import uz.unical.taxi.app.ui.viewModels.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import uz.unical.taxi.app.ui.viewModels.SelectAddressViewModel;
import uz.unical.taxi.app.ui.viewModels.SelectAddressViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * Root of the object graph: builder() leads to Builder, which leads to SingletonCImpl. Each
 * narrower component keeps references to its parents so it can read their cached providers. These
 * are the retained-activity, activity, fragment, view, ViewModel and service components. No parent
 * holds a reference to a child.
 */
public final class DaggerBekApplication_HiltComponents_SingletonC {
  /**
   * Private and empty, so the outer class is never instantiated and only serves as the home of
   * builder() and the nested component types.
   */
  private DaggerBekApplication_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new Builder with every module field null. Two builders share nothing, so
   * building both yields two separate graphs, each with its own cached singletons, database handle
   * and socket.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances until build. Setters may be called in any order. The builder is not
   * locked after build, so it can be reused, which matters for the defaults filled in below.
   */
  public static final class Builder {
    /**
     * The one module with no default. Every binding that needs the Application or its Context
     * reads this field through SingletonCImpl, so it must be present before build.
     */
    private ApplicationContextModule applicationContextModule;

    private DataStoreModule dataStoreModule;

    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    private DModule dModule;

    private CommonModule commonModule;

    /**
     * Private, so the only way to obtain a Builder is the static builder() method.
     */
    private Builder() {
    }

    /**
     * Each setter rejects null with a NullPointerException at call time, before build is reached.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Calling any setter twice keeps only the last module passed. Earlier values are overwritten,
     * not merged.
     */
    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public Builder dModule(DModule dModule) {
      this.dModule = Preconditions.checkNotNull(dModule);
      return this;
    }

    public Builder dataStoreModule(DataStoreModule dataStoreModule) {
      this.dataStoreModule = Preconditions.checkNotNull(dataStoreModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Only ApplicationContextModule must be supplied; without it, build throws
     * IllegalStateException. The other five modules fall back to new instances when not set. A
     * module passed in replaces the default only for the component built here.
     */
    public BekApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The defaults are written back into the builder's own fields. A second build on the same
      // Builder therefore reuses these module objects, while still creating a new SingletonCImpl
      // with fresh, empty provider caches.
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (dModule == null) {
        this.dModule = new DModule();
      }
      if (dataStoreModule == null) {
        this.dataStoreModule = new DataStoreModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // The constructor takes the modules positionally in this order: application context, common,
      // d, data store, database, network. Every parameter has a distinct type, so a swapped
      // argument fails to compile.
      return new SingletonCImpl(applicationContextModule, commonModule, dModule, dataStoreModule, databaseModule, networkModule);
    }
  }

  /**
   * Builds one ActivityRetainedC per SavedStateHandleHolder. That component is the parent of both
   * the activity and ViewModel components.
   */
  private static final class ActivityRetainedCBuilder implements BekApplication_HiltComponents.ActivityRetainedC.Builder {
    /**
     * The parent reference that every component built from this builder will carry. This is how
     * retained, activity and ViewModel components reach the singleton providers.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Stays null until savedStateHandleHolder is called. Nothing prevents calling build more than
     * once, and each call creates a separate retained component around the same holder.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BekApplication_HiltComponents.ActivityRetainedC build() {
      // Building without a holder throws IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build creates a new ActivityRetainedCImpl with its own DoubleCheck for the lifecycle.
      // Two components built here never share an ActivityRetainedLifecycle.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Carries both parents so the activity component it builds can hand ViewModel, fragment and view
   * builders the full chain of references. The activity field is set by the setter and checked
   * only in build.
   */
  private static final class ActivityCBuilder implements BekApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BekApplication_HiltComponents.ActivityC build() {
      // Building without an activity throws IllegalStateException. The activity is passed on but
      // no binding below reads it.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Needs three parents because FragmentCImpl delegates its ViewModel factory to the activity
   * component and passes all three on to the view-with-fragment builder.
   */
  private static final class FragmentCBuilder implements BekApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Required before build. A null argument to the setter fails immediately through checkNotNull
     * rather than later in build.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BekApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Reachable only from FragmentCImpl.viewWithFragmentComponentBuilder, which passes itself as the
   * fragment parent. A view component made here always sits under exactly one fragment.
   */
  private static final class ViewWithFragmentCBuilder implements BekApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Required input. The component built from it keeps the four parent references but not this
     * View.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BekApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Reachable from ActivityCImpl.viewComponentBuilder. It carries no fragment reference, so a view
   * component built here has only activity, retained and singleton parents.
   */
  private static final class ViewCBuilder implements BekApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BekApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * The parents are the singleton and retained components, not the activity. A ViewModel component
   * therefore outlives any single activity component and can see only retained and singleton
   * scope.
   */
  private static final class ViewModelCBuilder implements BekApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Set by savedStateHandle and passed to ViewModelCImpl. A null handle throws at the setter; a
     * missing one throws at build.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BekApplication_HiltComponents.ViewModelC build() {
      // Both the handle and the lifecycle are required. Missing either one throws
      // IllegalStateException from build.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build yields a new ViewModelCImpl with its own 24 uncached providers. Repeated builds
      // share only the parent components.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Service components hang directly off the singleton component. Services can reach only
   * singleton bindings, never activity- or ViewModel-scoped ones.
   */
  private static final class ServiceCBuilder implements BekApplication_HiltComponents.ServiceC.Builder {
    /**
     * The only parent a service component gets. This is why ServiceCImpl reads every dependency
     * from singletonCImpl.
     */
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BekApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Each build creates a new ServiceCImpl. DriverService and FCM components built this way
      // still receive the same cached singletons.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Holds only parent references and caches no bindings of its own. The View passed in is not
   * kept.
   */
  private static final class ViewWithFragmentCImpl extends BekApplication_HiltComponents.ViewWithFragmentC {
    /**
     * These parent references are stored, but this component declares no inject methods or
     * bindings of its own to read them.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Per-fragment component. Every binding it hands out comes from the activity or singleton
   * parents, except the ConnectivityLiveData built per injection.
   */
  private static final class FragmentCImpl extends BekApplication_HiltComponents.FragmentC {
    /**
     * References to the three parents. Every injected value in this component is read from
     * singletonCImpl, and the ViewModel factory comes from activityCImpl.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed as the fragment parent when viewWithFragmentComponentBuilder creates a child builder.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory. The ViewModel keys and bindings are identical in
      // every fragment of the activity, and ViewModels come from the same retained component.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on every call. All view components built from this fragment share
      // its parents, but each builder collects its own View.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Not cached. Each call builds a new ConnectivityLiveData, so every SelectAddressScreen and
     * NewsListFragment instance observes its own.
     */
    private ConnectivityLiveData connectivityLiveData() {
      // The Context comes from the singleton's application context module on every call. The
      // LiveData object itself is new each time, because no provider field caches it.
      return new ConnectivityLiveData(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    @Override
    public void injectSelectAddressScreen(SelectAddressScreen arg0) {
      // The public override returns void as FragmentC declares. The private helper returns the
      // instance and does the field assignments.
      injectSelectAddressScreen2(arg0);
    }

    @Override
    public void injectNightModeSheetDialog(NightModeSheetDialog arg0) {
      // Delegates to a helper that sets a single field, the preference manager.
      injectNightModeSheetDialog2(arg0);
    }

    @Override
    public void injectNewsListFragment(NewsListFragment arg0) {
      // Delegates to a helper that sets only the network observer.
      injectNewsListFragment2(arg0);
    }

    /**
     * There are no members to inject for this type. The call has a target, does nothing, and
     * returns.
     */
    @Override
    public void injectFeatureScreen(FeatureScreen arg0) {
    }

    /**
     * Like injectFeatureScreen above, this and every other empty inject method down to
     * injectPopUpPermissionScreen overrides an abstract FragmentC method and sets no fields.
     */
    @Override
    public void injectNewsFragment(NewsFragment arg0) {
    }

    @Override
    public void injectProfileEarningsScreen(ProfileEarningsScreen arg0) {
    }

    @Override
    public void injectBalanceScreen(BalanceScreen arg0) {
    }

    @Override
    public void injectOrdersScreen(OrdersScreen arg0) {
    }

    @Override
    public void injectBalanceTransactionDialog(BalanceTransactionDialog arg0) {
    }

    @Override
    public void injectProfileAboutScreen(ProfileAboutScreen arg0) {
    }

    @Override
    public void injectFragmentChat(FragmentChat arg0) {
    }

    @Override
    public void injectDriverLicenseFragment(DriverLicenseFragment arg0) {
    }

    @Override
    public void injectProfileTutorialScreen(ProfileTutorialScreen arg0) {
    }

    @Override
    public void injectStartCheckFragment(StartCheckFragment arg0) {
    }

    @Override
    public void injectCarPhotoFragment(CarPhotoFragment arg0) {
    }

    @Override
    public void injectOrderCancelDialog(OrderCancelDialog arg0) {
    }

    @Override
    public void injectSearchAddressBottomSheet(SearchAddressBottomSheet arg0) {
    }

    @Override
    public void injectFragmentNewOrder(FragmentNewOrder arg0) {
    }

    @Override
    public void injectCreateOrderScreen(CreateOrderScreen arg0) {
    }

    @Override
    public void injectSettingBottomSheetDialog(SettingBottomSheetDialog arg0) {
    }

    @Override
    public void injectFragmentOrderList(FragmentOrderList arg0) {
    }

    @Override
    public void injectProfileSupportScreen(ProfileSupportScreen arg0) {
    }

    @Override
    public void injectLanguageBottomSheetDialog(LanguageBottomSheetDialog arg0) {
    }

    @Override
    public void injectFragmentOrderRate(FragmentOrderRate arg0) {
    }

    @Override
    public void injectTermServiceScreen(TermServiceScreen arg0) {
    }

    @Override
    public void injectFragmentOrderAccepted(FragmentOrderAccepted arg0) {
    }

    @Override
    public void injectProfileTroubleshootScreen(ProfileTroubleshootScreen arg0) {
    }

    @Override
    public void injectFragmentOrderDetails(FragmentOrderDetails arg0) {
    }

    @Override
    public void injectVerifyScreen(VerifyScreen arg0) {
    }

    @Override
    public void injectOtherPermissionsScreen(OtherPermissionsScreen arg0) {
    }

    @Override
    public void injectFragmentOrderCompleted(FragmentOrderCompleted arg0) {
    }

    @Override
    public void injectAddCardFragment(AddCardFragment arg0) {
    }

    @Override
    public void injectProfileMainScreen(ProfileMainScreen arg0) {
    }

    @Override
    public void injectSelectBaseModelDialog(SelectBaseModelDialog arg0) {
    }

    @Override
    public void injectProfileSettingsScreen(ProfileSettingsScreen arg0) {
    }

    @Override
    public void injectFragmentOrderWait(FragmentOrderWait arg0) {
    }

    @Override
    public void injectTariffScreen(TariffScreen arg0) {
    }

    @Override
    public void injectCardListFragment(CardListFragment arg0) {
    }

    @Override
    public void injectMainScreen(MainScreen arg0) {
    }

    @Override
    public void injectLoginScreen(LoginScreen arg0) {
    }

    @Override
    public void injectSplashScreen(SplashScreen arg0) {
    }

    @Override
    public void injectLanguagesScreen(LanguagesScreen arg0) {
    }

    @Override
    public void injectPopUpPermissionScreen(PopUpPermissionScreen arg0) {
    }

    /**
     * The dispatchers come from singleton providers shared with every other consumer. Only the
     * network observer is new for this screen.
     */
    private SelectAddressScreen injectSelectAddressScreen2(SelectAddressScreen instance) {
      // IO and MAIN are two CoroutineDispatcher-typed providers, ids 26 and 17. Which dispatcher
      // reaches which field depends only on the provider field read here, not on the type.
      SelectAddressScreen_MembersInjector.injectIO(instance, singletonCImpl.dispatcherIOProvider.get());
      SelectAddressScreen_MembersInjector.injectMAIN(instance, singletonCImpl.dispatcherMainProvider.get());
      // A fresh ConnectivityLiveData per injection. Two SelectAddressScreen instances injected one
      // after the other get two different observers.
      SelectAddressScreen_MembersInjector.injectNetworkObserver(instance, connectivityLiveData());
      return instance;
    }

    private NewsListFragment injectNewsListFragment2(NewsListFragment instance) {
      // Like SelectAddressScreen, this gets a new observer per injection, but neither dispatcher.
      NewsListFragment_MembersInjector.injectNetworkObserver(instance, connectivityLiveData());
      return instance;
    }

    /**
     * The PreferenceManager is the same singleton the application and the repositories receive, so
     * changes made through the dialog are seen everywhere.
     */
    private NightModeSheetDialog injectNightModeSheetDialog2(NightModeSheetDialog instance) {
      // The first get builds the PreferenceManager (id 1) if the application injection has not
      // already done so.
      NightModeSheetDialog_MembersInjector.injectPreference(instance, singletonCImpl.providePreferenceManagerProvider.get());
      return instance;
    }
  }

  /**
   * A component that only stores its parents. It declares no inject methods and no providers.
   */
  private static final class ViewCImpl extends BekApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-activity component. It supplies the ViewModel factory, the fragment and view builders, and
   * the injection for the two activities.
   */
  private static final class ActivityCImpl extends BekApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference handed to FragmentCBuilder and ViewCBuilder as the activity parent.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new ViewModelCBuilder per call. Every ViewModel created through this factory
      // therefore gets its own ViewModelC, built with its own SavedStateHandle and lifecycle.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // The capacity 24 equals the number of add calls. The numbers line up as 24 keys here, 24
      // map entries, 24 provider fields and ids 0 to 23. Adding a ViewModel means touching all
      // four and the switch.
      return SetBuilder.<String>newSetBuilder(24).add(ActiveOrderViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AuthViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BalanceViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CarPhotoViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CardViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChatViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CreateOrderViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(EntranceViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FeatureViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NewsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileAboutViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileEarningViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileMainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileSupportViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileTutorialViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RegisterViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SelectAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TakePhotoViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TariffsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TermServiceViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Like the factory path above, each call makes a new builder around the same singleton and
      // retained parents. Nothing is cached between calls.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // A new FragmentCBuilder per call. Every fragment component built from this activity shares
      // this ActivityCImpl instance.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // A new ViewCBuilder per call, with this activity component as the view's activity parent.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectTakePhotoActivity(TakePhotoActivity arg0) {
      // Sets only the two dispatcher fields declared on BaseActivity.
      injectTakePhotoActivity2(arg0);
    }

    @Override
    public void injectMainActivity(MainActivity arg0) {
      injectMainActivity2(arg0);
    }

    /**
     * MAIN is set before IO here, the reverse of SelectAddressScreen. The two assignments are
     * independent, so the order has no effect.
     */
    private TakePhotoActivity injectTakePhotoActivity2(TakePhotoActivity instance) {
      BaseActivity_MembersInjector.injectMAIN(instance, singletonCImpl.dispatcherMainProvider.get());
      BaseActivity_MembersInjector.injectIO(instance, singletonCImpl.dispatcherIOProvider.get());
      return instance;
    }

    /**
     * BaseActivity fields are set first, then the MainActivity ones. The token listener is the
     * same cached Runnable that holds the shared socket and options.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      BaseActivity_MembersInjector.injectMAIN(instance, singletonCImpl.dispatcherMainProvider.get());
      BaseActivity_MembersInjector.injectIO(instance, singletonCImpl.dispatcherIOProvider.get());
      // Despite the method name, this provider yields the network ProfileSource (id 18), not
      // ProfileRepository. A first get builds ProfileService and, if not yet cached, the Retrofit
      // chain.
      MainActivity_MembersInjector.injectProfileSource(instance, singletonCImpl.profileRepoProvider.get());
      // The DatastoreSource port (id 20). Its first get builds both DataStoreManager (id 0) and
      // RegisterDataStore (id 21).
      MainActivity_MembersInjector.injectDataStore(instance, singletonCImpl.provideDataStorePortProvider.get());
      // Getting the Runnable resolves id 22. Injecting MainActivity therefore builds the socket
      // client, options and Socket if they are not yet built.
      MainActivity_MembersInjector.injectTokenRunnable(instance, singletonCImpl.tokenChangeListenerProvider.get());
      return instance;
    }
  }

  /**
   * One component per ViewModel instance. It holds 24 providers, and the map below exposes all of
   * them.
   */
  private static final class ViewModelCImpl extends BekApplication_HiltComponents.ViewModelC {
    /**
     * Parent references read by the SwitchingProvider instances created in initialize.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * These fields hold bare SwitchingProviders with no DoubleCheck wrapper. Every get builds a
     * new ViewModel object, and only the repositories passed in are shared.
     */
    private Provider<ActiveOrderViewModel> activeOrderViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<BalanceViewModel> balanceViewModelProvider;

    private Provider<CarPhotoViewModel> carPhotoViewModelProvider;

    private Provider<CardViewModel> cardViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<CreateOrderViewModel> createOrderViewModelProvider;

    private Provider<EntranceViewModel> entranceViewModelProvider;

    private Provider<FeatureViewModel> featureViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<NewsViewModel> newsViewModelProvider;

    private Provider<ProfileAboutViewModel> profileAboutViewModelProvider;

    private Provider<ProfileEarningViewModel> profileEarningViewModelProvider;

    private Provider<ProfileMainViewModel> profileMainViewModelProvider;

    private Provider<ProfileSettingsViewModel> profileSettingsViewModelProvider;

    private Provider<ProfileSupportViewModel> profileSupportViewModelProvider;

    private Provider<ProfileTroubleshootingViewModel> profileTroubleshootingViewModelProvider;

    private Provider<ProfileTutorialViewModel> profileTutorialViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<SelectAddressViewModel> selectAddressViewModelProvider;

    private Provider<TakePhotoViewModel> takePhotoViewModelProvider;

    private Provider<TariffsViewModel> tariffsViewModelProvider;

    private Provider<TermServiceViewModel> termServiceViewModelProvider;

    /**
     * The handle and lifecycle parameters go only to initialize. They are not stored as fields.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Runs in the constructor, so every provider field is set before getHiltViewModelMap can be
      // called on this instance.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // These ids start again at 0 and are unrelated to the singleton ids. Here 0 means
      // ActiveOrderViewModel, while in SingletonCImpl 0 means DataStoreManager.
      this.activeOrderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.balanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.carPhotoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.cardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.createOrderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.entranceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.featureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.newsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.profileAboutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.profileEarningViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.profileMainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.profileSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.profileSupportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.profileTroubleshootingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.profileTutorialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.registerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.selectAddressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.takePhotoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.tariffsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      // The ids run in the alphabetical order of the ViewModel simple names, which is also the
      // order used by the key set and the map. For example, SelectAddressViewModel is id 20.
      this.termServiceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each ViewModel's fully qualified class name to its provider. The keys must be the
      // exact class names and must match the set from getViewModelKeys. Moving or renaming a class
      // changes its key, so both places have to change together. A class whose name is absent here
      // gets no provider from this map.
      return MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(24).put("uz.unical.taxi.app.ui.viewModels.ActiveOrderViewModel", ((Provider) activeOrderViewModelProvider)).put("uz.unical.taxi.app.entrance.ui.auth.AuthViewModel", ((Provider) authViewModelProvider)).put("uz.unical.profile.ui.balanace.vm.BalanceViewModel", ((Provider) balanceViewModelProvider)).put("uz.unical.profile.ui.photo.vm.CarPhotoViewModel", ((Provider) carPhotoViewModelProvider)).put("uz.unical.profile.ui.cards.vm.CardViewModel", ((Provider) cardViewModelProvider)).put("uz.unical.taxi.app.ui.viewModels.ChatViewModel", ((Provider) chatViewModelProvider)).put("uz.unical.taxi.app.ui.viewModels.CreateOrderViewModel", ((Provider) createOrderViewModelProvider)).put("uz.unical.taxi.app.entrance.ui.entarnce.EntranceViewModel", ((Provider) entranceViewModelProvider)).put("uz.unical.profile.features.view_model.FeatureViewModel", ((Provider) featureViewModelProvider)).put("uz.unical.taxi.app.entrance.ui.activity.MainActivityViewModel", ((Provider) mainActivityViewModelProvider)).put("uz.unical.taxi.app.ui.viewModels.MainViewModel", ((Provider) mainViewModelProvider)).put("uz.unical.profile.ui.notification.NewsViewModel", ((Provider) newsViewModelProvider)).put("uz.unical.profile.ui.about.vm.ProfileAboutViewModel", ((Provider) profileAboutViewModelProvider)).put("uz.unical.profile.ui.earning.ProfileEarningViewModel", ((Provider) profileEarningViewModelProvider)).put("uz.unical.profile.ui.main.ProfileMainViewModel", ((Provider) profileMainViewModelProvider)).put("uz.unical.profile.ui.settings.view_models.ProfileSettingsViewModel", ((Provider) profileSettingsViewModelProvider)).put("uz.unical.profile.ui.support.view_models.ProfileSupportViewModel", ((Provider) profileSupportViewModelProvider)).put("uz.unical.profile.ui.troubleshooting.vm.ProfileTroubleshootingViewModel", ((Provider) profileTroubleshootingViewModelProvider)).put("uz.unical.profile.ui.tutorials.view_models.ProfileTutorialViewModel", ((Provider) profileTutorialViewModelProvider)).put("uz.unical.taxi.app.entrance.ui.register.RegisterViewModel", ((Provider) registerViewModelProvider)).put("uz.unical.taxi.app.ui.viewModels.SelectAddressViewModel", ((Provider) selectAddressViewModelProvider)).put("uz.unical.profile.ui.photo.vm.TakePhotoViewModel", ((Provider) takePhotoViewModelProvider)).put("uz.unical.profile.ui.service.view_model.TariffsViewModel", ((Provider) tariffsViewModelProvider)).put("uz.unical.taxi.app.entrance.ui.auth.TermServiceViewModel", ((Provider) termServiceViewModelProvider)).build();
    }

    /**
     * No ViewModel here uses assisted injection, so the assisted map is always empty.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return Collections.<String, Object>emptyMap();
    }

    /**
     * This class is separate from the two other SwitchingProvider classes of the same name. Each
     * case here reads only singletonCImpl providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction and valid from 0 to 23. It selects one ViewModel constructor in get.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // A get on id 11, for example, calls newsRepositoryProvider.get(). The first time, that
        // builds NewsRepository (62), its network source (63, 64) and its database source (60, 61,
        // 14), and Retrofit if not yet built. Afterwards only the NewsViewModel is new.
        switch (id) {
          case 0: // uz.unical.taxi.app.ui.viewModels.ActiveOrderViewModel 
          // ActiveOrder, CreateOrder, Main and SelectAddress (ids 0, 6, 10, 20) all receive the
          // one cached MainRepository, so they see the same state held there.
          return (T) new ActiveOrderViewModel(singletonCImpl.mainRepositoryProvider.get());

          case 1: // uz.unical.taxi.app.entrance.ui.auth.AuthViewModel 
          // AuthViewModel and TermServiceViewModel (ids 1 and 23) share the same AuthRepository
          // instance.
          return (T) new AuthViewModel(singletonCImpl.authRepositoryProvider.get());

          case 2: // uz.unical.profile.ui.balanace.vm.BalanceViewModel 
          // The first BalanceViewModel builds BalanceRepository (48), which also builds the card
          // source (51) that CardRepository later reuses.
          return (T) new BalanceViewModel(singletonCImpl.balanceRepositoryProvider.get());

          case 3: // uz.unical.profile.ui.photo.vm.CarPhotoViewModel 
          // CarPhoto and TakePhoto ViewModels (ids 3 and 21) share one PhotosRepository, which
          // wraps the same PhotosSource that MainRepository and TroubleShootRepository hold.
          return (T) new CarPhotoViewModel(singletonCImpl.photosRepositoryProvider.get());

          case 4: // uz.unical.profile.ui.cards.vm.CardViewModel 
          // CardRepository (54) wraps the cached CardSource, the same object BalanceRepository
          // receives.
          return (T) new CardViewModel(singletonCImpl.cardRepositoryProvider.get());

          case 5: // uz.unical.taxi.app.ui.viewModels.ChatViewModel 
          // The first ChatViewModel builds MessagingRepository (55), which pulls in the socket
          // source and therefore the socket chain.
          return (T) new ChatViewModel(singletonCImpl.messagingRepositoryProvider.get());

          case 6: // uz.unical.taxi.app.ui.viewModels.CreateOrderViewModel 
          return (T) new CreateOrderViewModel(singletonCImpl.mainRepositoryProvider.get());

          case 7: // uz.unical.taxi.app.entrance.ui.entarnce.EntranceViewModel 
          // EntranceRepository reads database and data store sources only, so creating this
          // ViewModel opens the database but builds no HTTP service.
          return (T) new EntranceViewModel(singletonCImpl.entranceRepositoryProvider.get());

          case 8: // uz.unical.profile.features.view_model.FeatureViewModel 
          // Feature, ProfileAbout, ProfileEarning, ProfileMain and ProfileSupport (ids 8, 12, 13,
          // 14, 16) share one ProfileRepository (id 59). That is a different object from the
          // ProfileSource injected into MainActivity.
          return (T) new FeatureViewModel(singletonCImpl.profileRepositoryProvider.get());

          // The only ViewModel taking three repositories. Its first creation builds the entrance,
          // main and sync chains if they are not yet cached.
          case 9: // uz.unical.taxi.app.entrance.ui.activity.MainActivityViewModel 
          return (T) new MainActivityViewModel(singletonCImpl.entranceRepositoryProvider.get(), singletonCImpl.mainRepositoryProvider.get(), singletonCImpl.syncRepositoryProvider.get());

          case 10: // uz.unical.taxi.app.ui.viewModels.MainViewModel 
          return (T) new MainViewModel(singletonCImpl.mainRepositoryProvider.get());

          case 11: // uz.unical.profile.ui.notification.NewsViewModel 
          return (T) new NewsViewModel(singletonCImpl.newsRepositoryProvider.get());

          case 12: // uz.unical.profile.ui.about.vm.ProfileAboutViewModel 
          return (T) new ProfileAboutViewModel(singletonCImpl.profileRepositoryProvider.get());

          case 13: // uz.unical.profile.ui.earning.ProfileEarningViewModel 
          return (T) new ProfileEarningViewModel(singletonCImpl.profileRepositoryProvider.get());

          case 14: // uz.unical.profile.ui.main.ProfileMainViewModel 
          return (T) new ProfileMainViewModel(singletonCImpl.profileRepositoryProvider.get());

          case 15: // uz.unical.profile.ui.settings.view_models.ProfileSettingsViewModel 
          // SettingsRepository (65) reads the profile source, the data store port, three database
          // sources and preferences.
          return (T) new ProfileSettingsViewModel(singletonCImpl.settingsRepositoryProvider.get());

          case 16: // uz.unical.profile.ui.support.view_models.ProfileSupportViewModel 
          return (T) new ProfileSupportViewModel(singletonCImpl.profileRepositoryProvider.get());

          case 17: // uz.unical.profile.ui.troubleshooting.vm.ProfileTroubleshootingViewModel 
          // TroubleShootRepository (66) takes only the photos source.
          return (T) new ProfileTroubleshootingViewModel(singletonCImpl.troubleShootRepositoryProvider.get());

          // This ViewModel takes no constructor arguments, so no singleton is touched when it is
          // built.
          case 18: // uz.unical.profile.ui.tutorials.view_models.ProfileTutorialViewModel 
          return (T) new ProfileTutorialViewModel();

          case 19: // uz.unical.taxi.app.entrance.ui.register.RegisterViewModel 
          // RegisterRepository (67) builds the register network source and both data store ports
          // on its first get.
          return (T) new RegisterViewModel(singletonCImpl.registerRepositoryProvider.get());

          case 20: // uz.unical.taxi.app.ui.viewModels.SelectAddressViewModel 
          return (T) new SelectAddressViewModel(singletonCImpl.mainRepositoryProvider.get());

          case 21: // uz.unical.profile.ui.photo.vm.TakePhotoViewModel 
          return (T) new TakePhotoViewModel(singletonCImpl.photosRepositoryProvider.get());

          case 22: // uz.unical.profile.ui.service.view_model.TariffsViewModel 
          // TariffRepository (71) combines the tariff network source with the data store port.
          return (T) new TariffsViewModel(singletonCImpl.tariffRepositoryProvider.get());

          case 23: // uz.unical.taxi.app.entrance.ui.auth.TermServiceViewModel 
          return (T) new TermServiceViewModel(singletonCImpl.authRepositoryProvider.get());

          // Reached only for an id outside 0 to 23. A new ViewModel needs the next id, a field in
          // initialize and a case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * The component sitting between an activity and the singleton. The activity and ViewModel
   * builders both receive it as a parent.
   */
  private static final class ActivityRetainedCImpl extends BekApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned in initialize during construction, so getActivityRetainedLifecycle never sees a
     * null field.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // The holder is passed to initialize, which does not store it.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck keeps one ActivityRetainedLifecycle per retained component. Every call to
      // getActivityRetainedLifecycle returns that same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new ActivityCBuilder per call. Activity components built under the same retained
      // component share its lifecycle provider.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle through the factory in id 0; later calls return the
      // cached object.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * A separate SwitchingProvider with a single valid id. It is wrapped in DoubleCheck in
     * initialize.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Takes no argument from this component, so the only per-component behaviour comes from
          // the DoubleCheck wrapper around it.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Reached only for an id other than 0. This component has a single binding.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service component. It injects DriverService and FCM from singleton providers only.
   */
  private static final class ServiceCImpl extends BekApplication_HiltComponents.ServiceC {
    /**
     * The only parent. Every value injected into services is a singleton binding.
     */
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectDriverService(DriverService arg0) {
      // Delegates to the helper that sets the repository fields.
      injectDriverService2(arg0);
    }

    @Override
    public void injectFCM(FCM arg0) {
      // Delegates to the helper that sets ten fields.
      injectFCM2(arg0);
    }

    /**
     * DriverService and FCM receive the same cached ServiceRepository. SyncRepository is also the
     * one held by MainActivityViewModel and MyWorkerFactory.
     */
    private DriverService injectDriverService2(DriverService instance) {
      // The first get builds ServiceRepository (74) together with every one of its ten
      // collaborators not yet cached, including the socket chain and the database.
      DriverService_MembersInjector.injectRepository(instance, singletonCImpl.serviceRepositoryProvider.get());
      DriverService_MembersInjector.injectSyncRepository(instance, singletonCImpl.syncRepositoryProvider.get());
      return instance;
    }

    /**
     * FCM receives ten singletons. Each source here is the same instance that the repositories
     * wrapping it also hold.
     */
    private FCM injectFCM2(FCM instance) {
      FCM_MembersInjector.injectServiceRepository(instance, singletonCImpl.serviceRepositoryProvider.get());
      FCM_MembersInjector.injectDatastoreSource(instance, singletonCImpl.provideDataStorePortProvider.get());
      // The order and database sources given to FCM are the same cached objects that
      // SyncRepository, MainRepository and ServiceRepository hold.
      FCM_MembersInjector.injectOrderDBSource(instance, singletonCImpl.orderDBRepoProvider.get());
      FCM_MembersInjector.injectOrderSource(instance, singletonCImpl.orderRepoProvider.get());
      FCM_MembersInjector.injectCitySource(instance, singletonCImpl.cityRepoProvider.get());
      FCM_MembersInjector.injectCityDBSource(instance, singletonCImpl.cityDBRepoProvider.get());
      FCM_MembersInjector.injectPlanDBSource(instance, singletonCImpl.planDBRepoProvider.get());
      FCM_MembersInjector.injectPlanSource(instance, singletonCImpl.planRepoProvider.get());
      FCM_MembersInjector.injectNewsDBSource(instance, singletonCImpl.newsDBRepoProvider.get());
      FCM_MembersInjector.injectProfileSource(instance, singletonCImpl.profileRepoProvider.get());
      return instance;
    }
  }

  /**
   * Process-wide component. It owns every module and every cached binding that the narrower
   * components read through their singletonCImpl reference.
   */
  private static final class SingletonCImpl extends BekApplication_HiltComponents.SingletonC {
    /**
     * Read by cases 0, 1, 8, 14 and 21 and by FragmentCImpl.connectivityLiveData. It is the only
     * way any binding here reaches the Application or its Context.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * A self reference, so nested builders and SwitchingProviders can be given this component by
     * name. The same pattern appears in every component.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<DataStoreManager> dataStoreManagerProvider;

    private Provider<PreferenceManager> providePreferenceManagerProvider;

    private Provider<Interceptor> provideTaxiInterceptorProvider;

    private Provider<ChuckerInterceptor> provideChuckerInterceptorProvider;

    private Provider<UnauthorizedInterceptor> unAuthInterceptorProvider;

    private Provider<SafeNetworkCallInterceptor> safeCallInterceptorProvider;

    /**
     * The main HTTP client (id 6). The socket client is a separate field further down with the
     * same type.
     */
    private Provider<OkHttpClient> provideOkhttpProvider;

    private Provider<Moshi> moshiProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<OrderService> orderServiceProvider;

    private Provider<OrderSource.Base> orderSourceBaseProvider;

    /**
     * The cached interface-typed provider that every consumer reads. Its bare Base partner just
     * above would build a new object on each get.
     */
    private Provider<OrderSource> orderRepoProvider;

    /**
     * The single database handle. Every DAO provider reads it.
     */
    private Provider<MainDatabase> mainDBProvider;

    private Provider<OrderDao> orderDaoProvider;

    private Provider<OrderDBSource.Base> orderDBSourceBaseProvider;

    private Provider<OrderDBSource> orderDBRepoProvider;

    private Provider<LocationService> locationServiceProvider;

    private Provider<LocationSource.Base> locationSourceBaseProvider;

    private Provider<LocationSource> locationRepoProvider;

    private Provider<SyncRepository.Base> syncRepositoryBaseProvider;

    /**
     * One cached SyncRepository, reached from the worker factory, DriverService and
     * MainActivityViewModel.
     */
    private Provider<SyncRepository> syncRepositoryProvider;

    /**
     * One of two CoroutineDispatcher providers. This field is id 17 (main), and
     * dispatcherIOProvider is id 26. Only the field name tells them apart.
     */
    private Provider<CoroutineDispatcher> dispatcherMainProvider;

    private Provider<ProfileService> profileServiceProvider;

    private Provider<ProfileSource.Base> profileSourceBaseProvider;

    private Provider<ProfileSource> profileRepoProvider;

    private Provider<RegisterDataStore> registerDataStoreManagerProvider;

    private Provider<DatastoreSource.Base> datastoreSourceBaseProvider;

    private Provider<DatastoreSource> provideDataStorePortProvider;

    private Provider<OkHttpClient> provideSocketOkhttpProvider;

    private Provider<IO.Options> socketOptionsProvider;

    /**
     * The shared Socket, built from the cached options.
     */
    private Provider<Socket> socketProvider;

    /**
     * Typed only as Runnable, so its meaning comes from case 22, which builds it from the Socket
     * and options.
     */
    private Provider<Runnable> tokenChangeListenerProvider;

    private Provider<CoroutineDispatcher> dispatcherIOProvider;

    private Provider<PhotosService> photoServiceProvider;

    private Provider<PhotosSource.Base> photosSourceBaseProvider;

    private Provider<PhotosSource> photosRepoProvider;

    private Provider<SocketSource.Base> socketSourceBaseProvider;

    private Provider<SocketSource> socketRepoProvider;

    private Provider<MainRepository.Base> mainRepositoryBaseProvider;

    /**
     * The most widely injected repository field: four ViewModels read it.
     */
    private Provider<MainRepository> mainRepositoryProvider;

    private Provider<StationService> stationServiceProvider;

    private Provider<StationSource.Base> stationSourceBaseProvider;

    private Provider<StationSource> stationRepoProvider;

    private Provider<StationDao> stationDaoProvider;

    private Provider<StationDBSource.Base> stationDBSourceBaseProvider;

    private Provider<StationDBSource> stationDBRepoProvider;

    private Provider<CityService> cityServiceProvider;

    private Provider<CitySource.Base> citySourceBaseProvider;

    private Provider<CitySource> cityRepoProvider;

    private Provider<CityDao> cityDaoProvider;

    private Provider<CityDBSource.Base> cityDBSourceBaseProvider;

    private Provider<CityDBSource> cityDBRepoProvider;

    private Provider<PlanService> planServiceProvider;

    private Provider<PlanSource.Base> planSourceBaseProvider;

    private Provider<PlanSource> planRepoProvider;

    private Provider<PlanDao> planDaoProvider;

    private Provider<PlanDBSource.Base> planDBSourceBaseProvider;

    private Provider<PlanDBSource> planDBRepoProvider;

    private Provider<ReasonDao> reasonDaoProvider;

    private Provider<ReasonDBSource.Base> reasonDBSourceBaseProvider;

    /**
     * Despite the Repo suffix, this holds a ReasonDBSource. Only MainRepository (case 27) reads
     * it.
     */
    private Provider<ReasonDBSource> reasonRepoProvider;

    private Provider<AuthService> authServiceProvider;

    private Provider<AuthSource.Base> authSourceBaseProvider;

    private Provider<AuthSource> authRepoProvider;

    private Provider<AuthRepository.Base> authRepositoryBaseProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<BalanceService> balanceServiceProvider;

    private Provider<BalanceSource.Base> balanceSourceBaseProvider;

    private Provider<BalanceSource> balanceRepoProvider;

    private Provider<CardService> cardServiceProvider;

    private Provider<CardSource.Base> cardSourceBaseProvider;

    private Provider<CardSource> cardRepoProvider;

    private Provider<BalanceRepository.Base> balanceRepositoryBaseProvider;

    private Provider<BalanceRepository> balanceRepositoryProvider;

    private Provider<PhotosRepository.Base> photosRepositoryBaseProvider;

    private Provider<PhotosRepository> photosRepositoryProvider;

    private Provider<CardRepository.Base> cardRepositoryBaseProvider;

    private Provider<CardRepository> cardRepositoryProvider;

    private Provider<MessagingService> messagingServiceProvider;

    private Provider<MessagingSource.Base> messagingSourceBaseProvider;

    private Provider<MessagingSource> messagingRepoProvider;

    private Provider<MessagingRepository.Base> messagingRepositoryBaseProvider;

    private Provider<MessagingRepository> messagingRepositoryProvider;

    private Provider<EntranceRepository.Base> entranceRepositoryBaseProvider;

    private Provider<EntranceRepository> entranceRepositoryProvider;

    private Provider<NewsDao> newsDaoProvider;

    private Provider<NewsDBSource.Base> newsDBSourceBaseProvider;

    private Provider<NewsDBSource> newsDBRepoProvider;

    private Provider<ProfileRepository.Base> profileRepositoryBaseProvider;

    private Provider<ProfileRepository> profileRepositoryProvider;

    private Provider<NewsService> newsServiceProvider;

    private Provider<NewsSource.Base> newsSourceBaseProvider;

    private Provider<NewsSource> newsSourceRepoProvider;

    private Provider<NewsRepository.Base> newsRepositoryBaseProvider;

    private Provider<NewsRepository> newsRepositoryProvider;

    private Provider<SettingsRepository.Base> settingsRepositoryBaseProvider;

    private Provider<SettingsRepository> settingsRepositoryProvider;

    private Provider<TroubleShootRepository.Base> troubleShootRepositoryBaseProvider;

    private Provider<TroubleShootRepository> troubleShootRepositoryProvider;

    private Provider<RegisterService> registerServiceProvider;

    private Provider<RegisterSource.Base> registerSourceBaseProvider;

    private Provider<RegisterSource> registerRepoProvider;

    private Provider<RegisterDatastoreSource.Base> registerDatastoreSourceBaseProvider;

    /**
     * The second data store port, resting on the same RegisterDataStore as
     * provideDataStorePortProvider.
     */
    private Provider<RegisterDatastoreSource> provideRegisterDataStorePortProvider;

    private Provider<RegisterRepository.Base> registerRepositoryBaseProvider;

    private Provider<RegisterRepository> registerRepositoryProvider;

    private Provider<TariffService> tariffServiceProvider;

    private Provider<TariffSource.Base> tariffSourceBaseProvider;

    private Provider<TariffSource> tariffRepoProvider;

    private Provider<TariffRepository.Base> tariffRepositoryBaseProvider;

    private Provider<TariffRepository> tariffRepositoryProvider;

    private Provider<ServiceRepository.Base> serviceRepositoryBaseProvider;

    /**
     * Read by DriverService and FCM injection only.
     */
    private Provider<ServiceRepository> serviceRepositoryProvider;

    /**
     * Declared after the providers but assigned first in the constructor, so any later get finds
     * them set.
     */
    private final NetworkModule networkModule;

    private final DataStoreModule dataStoreModule;

    private final DModule dModule;

    private final CommonModule commonModule;

    private final DatabaseModule databaseModule;

    /**
     * Module fields are assigned before the initializers run. SwitchingProvider cases read them
     * through singletonCImpl, so they must be set before the first get, which can come only after
     * construction.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        CommonModule commonModuleParam, DModule dModuleParam,
        DataStoreModule dataStoreModuleParam, DatabaseModule databaseModuleParam,
        NetworkModule networkModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.networkModule = networkModuleParam;
      this.dataStoreModule = dataStoreModuleParam;
      this.dModule = dModuleParam;
      this.commonModule = commonModuleParam;
      this.databaseModule = databaseModuleParam;
      // Both initializers must run before the component is used. Neither calls get, so their
      // relative order does not change which objects are built or when.
      initialize(applicationContextModuleParam, commonModuleParam, dModuleParam, dataStoreModuleParam, databaseModuleParam, networkModuleParam);
      initialize2(applicationContextModuleParam, commonModuleParam, dModuleParam, dataStoreModuleParam, databaseModuleParam, networkModuleParam);

    }

    /**
     * Assigns every provider field without calling get on any of them, so construction builds no
     * binding. Every object is created on its first get. Ids are not in field order: the first
     * fields take 0, 1, 7, 8, 9, 10, 6, 11, 5, 4. This is harmless because a SwitchingProvider
     * resolves its dependencies only when asked. A field wrapped in DoubleCheck.provider holds one
     * instance for the life of this component. DoubleCheck synchronizes the first build, so two
     * threads asking at once still receive the same object.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final CommonModule commonModuleParam, final DModule dModuleParam,
        final DataStoreModule dataStoreModuleParam, final DatabaseModule databaseModuleParam,
        final NetworkModule networkModuleParam) {
      // The Application reaches DataStoreManager through case 0. The application injection is the
      // first caller of this field.
      this.dataStoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreManager>(singletonCImpl, 0));
      // PreferenceManager is shared by the application, MyWorkerFactory, NightModeSheetDialog and
      // the main, entrance, profile and settings repositories.
      this.providePreferenceManagerProvider = DoubleCheck.provider(new SwitchingProvider<PreferenceManager>(singletonCImpl, 1));
      this.provideTaxiInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 7));
      this.provideChuckerInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<ChuckerInterceptor>(singletonCImpl, 8));
      this.unAuthInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<UnauthorizedInterceptor>(singletonCImpl, 9));
      this.safeCallInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<SafeNetworkCallInterceptor>(singletonCImpl, 10));
      // Two OkHttpClient providers exist, id 6 here and id 25 for the socket. Both have the same
      // type, so a binding's client depends only on which field its case reads. Retrofit reads
      // this one. The socket options read provideSocketOkhttpProvider.
      this.provideOkhttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 6));
      this.moshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 11));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 5));
      this.orderServiceProvider = DoubleCheck.provider(new SwitchingProvider<OrderService>(singletonCImpl, 4));
      // This bare provider builds a new OrderSource.Base on every get. Only orderRepoProvider,
      // which wraps it, caches the result. Every case in the switch reads orderRepoProvider, and
      // that is what keeps a single shared OrderSource. Reading a bare ...BaseProvider directly
      // would hand out a private copy. The same pair, a bare Base provider followed by a cached
      // interface-typed provider, repeats for every Source and Repository below.
      this.orderSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 3);
      // The raw cast lets a provider of the Base class stand in for a provider of the interface it
      // implements. Java generics would reject a Provider<OrderSource.Base> where a
      // Provider<OrderSource> is declared. The cast is unchecked, so a Base class that stopped
      // implementing the interface would fail only where the value is used.
      this.orderRepoProvider = DoubleCheck.provider((Provider) orderSourceBaseProvider);
      // The database is assigned before the DAO fields, but nothing opens it until a DAO or source
      // is first requested.
      this.mainDBProvider = DoubleCheck.provider(new SwitchingProvider<MainDatabase>(singletonCImpl, 14));
      this.orderDaoProvider = DoubleCheck.provider(new SwitchingProvider<OrderDao>(singletonCImpl, 13));
      this.orderDBSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 12);
      this.orderDBRepoProvider = DoubleCheck.provider((Provider) orderDBSourceBaseProvider);
      this.locationServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocationService>(singletonCImpl, 16));
      this.locationSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 15);
      this.locationRepoProvider = DoubleCheck.provider((Provider) locationSourceBaseProvider);
      this.syncRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 2);
      // SyncRepository follows the same bare-plus-cached pattern as the sources. Its case reads
      // orderRepoProvider, orderDBRepoProvider and locationRepoProvider, all assigned just above.
      this.syncRepositoryProvider = DoubleCheck.provider((Provider) syncRepositoryBaseProvider);
      // Id 17 is the main dispatcher. The IO dispatcher gets id 26 further down, after the socket
      // fields.
      this.dispatcherMainProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 17));
      this.profileServiceProvider = DoubleCheck.provider(new SwitchingProvider<ProfileService>(singletonCImpl, 19));
      this.profileSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 18);
      this.profileRepoProvider = DoubleCheck.provider((Provider) profileSourceBaseProvider);
      this.registerDataStoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<RegisterDataStore>(singletonCImpl, 21));
      this.datastoreSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 20);
      this.provideDataStorePortProvider = DoubleCheck.provider((Provider) datastoreSourceBaseProvider);
      // The socket client (id 25) gets the same cached taxi, Chucker and unauthorized interceptor
      // objects as the main client, but not SafeNetworkCallInterceptor. Those three interceptor
      // instances are shared by both clients, so any state held inside them is shared as well.
      this.provideSocketOkhttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 25));
      // The socket ids run 25, 24, 23, 22, so each id's dependency has the next higher number, the
      // reverse of the build order described at case 23.
      this.socketOptionsProvider = DoubleCheck.provider(new SwitchingProvider<IO.Options>(singletonCImpl, 24));
      this.socketProvider = DoubleCheck.provider(new SwitchingProvider<Socket>(singletonCImpl, 23));
      this.tokenChangeListenerProvider = DoubleCheck.provider(new SwitchingProvider<Runnable>(singletonCImpl, 22));
      // Assigned only now, after the socket fields, although SelectAddressScreen and both
      // activities read it alongside dispatcherMainProvider.
      this.dispatcherIOProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 26));
      this.photoServiceProvider = DoubleCheck.provider(new SwitchingProvider<PhotosService>(singletonCImpl, 29));
      this.photosSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 28);
      this.photosRepoProvider = DoubleCheck.provider((Provider) photosSourceBaseProvider);
      this.socketSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 30);
      this.socketRepoProvider = DoubleCheck.provider((Provider) socketSourceBaseProvider);
      this.stationServiceProvider = DoubleCheck.provider(new SwitchingProvider<StationService>(singletonCImpl, 32));
      this.stationSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 31);
      this.stationRepoProvider = DoubleCheck.provider((Provider) stationSourceBaseProvider);
      this.stationDaoProvider = DoubleCheck.provider(new SwitchingProvider<StationDao>(singletonCImpl, 34));
      this.stationDBSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 33);
      this.stationDBRepoProvider = DoubleCheck.provider((Provider) stationDBSourceBaseProvider);
      this.cityServiceProvider = DoubleCheck.provider(new SwitchingProvider<CityService>(singletonCImpl, 36));
      this.citySourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 35);
      this.cityRepoProvider = DoubleCheck.provider((Provider) citySourceBaseProvider);
      this.cityDaoProvider = DoubleCheck.provider(new SwitchingProvider<CityDao>(singletonCImpl, 38));
      this.cityDBSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 37);
      this.cityDBRepoProvider = DoubleCheck.provider((Provider) cityDBSourceBaseProvider);
      this.planServiceProvider = DoubleCheck.provider(new SwitchingProvider<PlanService>(singletonCImpl, 40));
      this.planSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 39);
      this.planRepoProvider = DoubleCheck.provider((Provider) planSourceBaseProvider);
      this.planDaoProvider = DoubleCheck.provider(new SwitchingProvider<PlanDao>(singletonCImpl, 42));
      this.planDBSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 41);
      this.planDBRepoProvider = DoubleCheck.provider((Provider) planDBSourceBaseProvider);
      this.reasonDaoProvider = DoubleCheck.provider(new SwitchingProvider<ReasonDao>(singletonCImpl, 44));
      this.reasonDBSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 43);
      this.reasonRepoProvider = DoubleCheck.provider((Provider) reasonDBSourceBaseProvider);
      // Every field that case 27 reads is assigned above this line, from
      // provideDataStorePortProvider through reasonRepoProvider and preferences.
      this.mainRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 27);
      this.mainRepositoryProvider = DoubleCheck.provider((Provider) mainRepositoryBaseProvider);
      this.authServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthService>(singletonCImpl, 47));
      this.authSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 46);
      this.authRepoProvider = DoubleCheck.provider((Provider) authSourceBaseProvider);
      this.authRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 45);
      // AuthRepository (45) reads the data store port and authRepoProvider, the AuthSource built
      // from id 46.
      this.authRepositoryProvider = DoubleCheck.provider((Provider) authRepositoryBaseProvider);
      this.balanceServiceProvider = DoubleCheck.provider(new SwitchingProvider<BalanceService>(singletonCImpl, 50));
      this.balanceSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 49);
      this.balanceRepoProvider = DoubleCheck.provider((Provider) balanceSourceBaseProvider);
      this.cardServiceProvider = DoubleCheck.provider(new SwitchingProvider<CardService>(singletonCImpl, 52));
      this.cardSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 51);
      this.cardRepoProvider = DoubleCheck.provider((Provider) cardSourceBaseProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam,
        final CommonModule commonModuleParam, final DModule dModuleParam,
        final DataStoreModule dataStoreModuleParam, final DatabaseModule databaseModuleParam,
        final NetworkModule networkModuleParam) {
      // initialize2 continues the same sequence of assignments. BalanceRepository (48) reads
      // balanceRepoProvider and cardRepoProvider, both set in initialize.
      this.balanceRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 48);
      this.balanceRepositoryProvider = DoubleCheck.provider((Provider) balanceRepositoryBaseProvider);
      this.photosRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 53);
      this.photosRepositoryProvider = DoubleCheck.provider((Provider) photosRepositoryBaseProvider);
      this.cardRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 54);
      this.cardRepositoryProvider = DoubleCheck.provider((Provider) cardRepositoryBaseProvider);
      this.messagingServiceProvider = DoubleCheck.provider(new SwitchingProvider<MessagingService>(singletonCImpl, 57));
      this.messagingSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 56);
      this.messagingRepoProvider = DoubleCheck.provider((Provider) messagingSourceBaseProvider);
      this.messagingRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 55);
      this.messagingRepositoryProvider = DoubleCheck.provider((Provider) messagingRepositoryBaseProvider);
      // EntranceRepository (58) reads only fields assigned in initialize: the data store port,
      // four database sources and preferences.
      this.entranceRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 58);
      this.entranceRepositoryProvider = DoubleCheck.provider((Provider) entranceRepositoryBaseProvider);
      this.newsDaoProvider = DoubleCheck.provider(new SwitchingProvider<NewsDao>(singletonCImpl, 61));
      this.newsDBSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 60);
      this.newsDBRepoProvider = DoubleCheck.provider((Provider) newsDBSourceBaseProvider);
      // ProfileRepository (59) reads newsDBRepoProvider, assigned on the line just above, along
      // with the profile source, the data store port and preferences.
      this.profileRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 59);
      this.profileRepositoryProvider = DoubleCheck.provider((Provider) profileRepositoryBaseProvider);
      this.newsServiceProvider = DoubleCheck.provider(new SwitchingProvider<NewsService>(singletonCImpl, 64));
      this.newsSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 63);
      this.newsSourceRepoProvider = DoubleCheck.provider((Provider) newsSourceBaseProvider);
      this.newsRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 62);
      this.newsRepositoryProvider = DoubleCheck.provider((Provider) newsRepositoryBaseProvider);
      this.settingsRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 65);
      this.settingsRepositoryProvider = DoubleCheck.provider((Provider) settingsRepositoryBaseProvider);
      this.troubleShootRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 66);
      this.troubleShootRepositoryProvider = DoubleCheck.provider((Provider) troubleShootRepositoryBaseProvider);
      this.registerServiceProvider = DoubleCheck.provider(new SwitchingProvider<RegisterService>(singletonCImpl, 69));
      this.registerSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 68);
      this.registerRepoProvider = DoubleCheck.provider((Provider) registerSourceBaseProvider);
      this.registerDatastoreSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 70);
      // Both data store ports now exist. RegisterRepository, assigned next, reads both.
      this.provideRegisterDataStorePortProvider = DoubleCheck.provider((Provider) registerDatastoreSourceBaseProvider);
      this.registerRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 67);
      this.registerRepositoryProvider = DoubleCheck.provider((Provider) registerRepositoryBaseProvider);
      this.tariffServiceProvider = DoubleCheck.provider(new SwitchingProvider<TariffService>(singletonCImpl, 73));
      this.tariffSourceBaseProvider = new SwitchingProvider<>(singletonCImpl, 72);
      this.tariffRepoProvider = DoubleCheck.provider((Provider) tariffSourceBaseProvider);
      this.tariffRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 71);
      this.tariffRepositoryProvider = DoubleCheck.provider((Provider) tariffRepositoryBaseProvider);
      this.serviceRepositoryBaseProvider = new SwitchingProvider<>(singletonCImpl, 74);
      // The last assignment; id 74 is the highest valid singleton id.
      this.serviceRepositoryProvider = DoubleCheck.provider((Provider) serviceRepositoryBaseProvider);
    }

    @Override
    public void injectBekApplication(BekApplication arg0) {
      // Delegates to the helper that performs the three assignments.
      injectBekApplication2(arg0);
    }

    /**
     * An empty set means no binding supplies a value for this setting, so its default applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call, so each retained component gets its own SavedStateHandleHolder.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per call. Each service component built from it wraps the same singletons.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The data store manager is injected first, then the preferences, then the worker factory.
     * Building the worker factory calls syncRepositoryProvider.get(), which builds the order,
     * location, Retrofit and database chains at application injection time.
     */
    private BekApplication injectBekApplication2(BekApplication instance) {
      Application_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
      Application_MembersInjector.injectPreferences(instance, providePreferenceManagerProvider.get());
      Application_MembersInjector.injectWorkerFactory(instance, myWorkerFactory());
      return instance;
    }

    /**
     * Builds a new MyWorkerFactory per call. It is called only from injectBekApplication2, so
     * there is one per application injection. Its repository and preferences are the shared
     * singletons.
     */
    private MyWorkerFactory myWorkerFactory() {
      return new MyWorkerFactory(syncRepositoryProvider.get(), providePreferenceManagerProvider.get());
    }

    /**
     * The singleton component's own id switch, with ids 0 to 74. Its get is reached through the
     * DoubleCheck wrappers and the bare Base fields set in initialize and initialize2.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Chosen once in initialize or initialize2 and never changed.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Builds the binding numbered by id on every call and caches nothing itself. Each number is
       * fixed where its field is set in initialize or initialize2. That number must lead to the
       * case that returns the field's type. The cast to T is unchecked, so a wrong number surfaces
       * only at the caller, as a ClassCastException. Valid ids run from 0 to 74. Dependencies are
       * read from the component's provider fields at call time, so a case may name a field
       * assigned later in the constructor.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // A first orderRepoProvider.get() walks the whole chain. Id 3 needs id 4 (OrderService),
        // which needs id 5 (Retrofit). Id 5 needs id 6 (OkHttpClient) and id 11 (Moshi), and id 6
        // needs ids 7 to 10. Each of these is cached by DoubleCheck. A later get of any other
        // service, say id 19 for ProfileService, therefore reuses that Retrofit and client and
        // builds only the service itself.
        switch (id) {
          // DataStoreManager and RegisterDataStore receive the Application. PreferenceManager, the
          // database, Chucker and ConnectivityLiveData receive the application Context from the
          // same module.
          case 0: // uz.unical.datastore.data.DataStoreManager 
          // DataStoreManager receives the Application object, not just a Context, as do
          // RegisterDataStore in case 21.
          return (T) DataStoreModule_DataStoreManagerFactory.dataStoreManager(singletonCImpl.dataStoreModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 1: // uz.unical.core.PreferenceManager 
          // PreferenceManager needs only the Context and the d module, so building it triggers no
          // other binding.
          return (T) DModule_ProvidePreferenceManagerFactory.providePreferenceManager(singletonCImpl.dModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // SyncRepository reads three cached sources: two network sources and one database
          // source. The same instance reaches DriverService, MainActivityViewModel and the worker
          // factory.
          case 2: // uz.unical.domain.repository.SyncRepository 
          return (T) new SyncRepository.Base(singletonCImpl.orderRepoProvider.get(), singletonCImpl.orderDBRepoProvider.get(), singletonCImpl.locationRepoProvider.get());

          case 3: // uz.unical.network.source.order.OrderSource.Base 
          // Built once through orderRepoProvider. Its only dependency is OrderService, so the
          // first get starts the Retrofit chain described above.
          return (T) new OrderSource.Base(singletonCImpl.orderServiceProvider.get());

          case 4: // uz.unical.network.services.OrderService 
          // Each of the fourteen service cases follows this shape: a NetworkModule factory given
          // the one cached Retrofit.
          return (T) NetworkModule_OrderServiceFactory.orderService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          // Retrofit combines the main client (id 6) and the shared Moshi (id 11). Every service
          // below reads this one Retrofit.
          case 5: // retrofit2.Retrofit 
          return (T) NetworkModule_RetrofitFactory.retrofit(singletonCImpl.networkModule, singletonCImpl.provideOkhttpProvider.get(), singletonCImpl.moshiProvider.get());

          // Main HTTP client behind the single Retrofit instance. It receives all four interceptor
          // singletons. Every service built from retrofitProvider (ids 4, 16, 19, 29, 32, 36, 40,
          // 47, 50, 52, 57, 64, 69, 73) sends its calls through this client.
          case 6: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideOkhttpFactory.provideOkhttp(singletonCImpl.networkModule, singletonCImpl.provideTaxiInterceptorProvider.get(), singletonCImpl.provideChuckerInterceptorProvider.get(), singletonCImpl.unAuthInterceptorProvider.get(), singletonCImpl.safeCallInterceptorProvider.get());

          case 7: // okhttp3.Interceptor 
          // The taxi interceptor is built from the network module alone. The result is typed only
          // as okhttp3.Interceptor.
          return (T) NetworkModule_ProvideTaxiInterceptorFactory.provideTaxiInterceptor(singletonCImpl.networkModule);

          case 8: // com.chuckerteam.chucker.api.ChuckerInterceptor 
          return (T) NetworkModule_ProvideChuckerInterceptorFactory.provideChuckerInterceptor(singletonCImpl.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // uz.unical.network.utils.UnauthorizedInterceptor 
          // The unauthorized interceptor, like the safe-call one in case 10, takes only the
          // network module.
          return (T) NetworkModule_UnAuthInterceptorFactory.unAuthInterceptor(singletonCImpl.networkModule);

          case 10: // uz.unical.network.utils.SafeNetworkCallInterceptor 
          return (T) NetworkModule_SafeCallInterceptorFactory.safeCallInterceptor(singletonCImpl.networkModule);

          case 11: // com.squareup.moshi.Moshi 
          // Only case 5 reads moshiProvider, so Moshi is built the first time Retrofit is.
          return (T) NetworkModule_MoshiFactory.moshi(singletonCImpl.networkModule);

          case 12: // uz.unical.database.source.OrderDBSource.Base 
          // The order database source wraps OrderDao. Its first get opens the database through ids
          // 13 and 14.
          return (T) new OrderDBSource.Base(singletonCImpl.orderDaoProvider.get());

          case 13: // uz.unical.database.dao.OrderDao 
          // Each DAO case passes the cached database to a DatabaseModule factory, so no DAO
          // triggers a second database.
          return (T) DatabaseModule_OrderDaoFactory.orderDao(singletonCImpl.databaseModule, singletonCImpl.mainDBProvider.get());

          // All DAO cases (13, 34, 38, 42, 44, 61) read mainDBProvider, so every DAO comes from
          // this single database instance. The first DAO requested opens the path that creates it.
          case 14: // uz.unical.database.MainDatabase 
          return (T) DatabaseModule_MainDBFactory.mainDB(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // uz.unical.network.source.order.LocationSource.Base 
          // LocationSource is one of the three sources SyncRepository reads. It is also shared
          // with MainRepository and ServiceRepository.
          return (T) new LocationSource.Base(singletonCImpl.locationServiceProvider.get());

          case 16: // uz.unical.network.services.LocationService 
          return (T) NetworkModule_LocationServiceFactory.locationService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 17: // kotlinx.coroutines.CoroutineDispatcher 
          // The main dispatcher comes from CommonModule alone, with no other binding involved.
          return (T) CommonModule_DispatcherMainFactory.dispatcherMain(singletonCImpl.commonModule);

          case 18: // uz.unical.network.source.profile.ProfileSource.Base 
          // The same ProfileSource object is held by MainActivity, FCM and the main, profile,
          // settings and service repositories.
          return (T) new ProfileSource.Base(singletonCImpl.profileServiceProvider.get());

          case 19: // uz.unical.network.services.profile.ProfileService 
          return (T) NetworkModule_ProfileServiceFactory.profileService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          // DatastoreSource.Base wraps both stores. The same RegisterDataStore also backs
          // RegisterDatastoreSource (case 70), so the two ports read and write one store instance.
          case 20: // uz.unical.datastore.source.DatastoreSource.Base 
          return (T) new DatastoreSource.Base(singletonCImpl.dataStoreManagerProvider.get(), singletonCImpl.registerDataStoreManagerProvider.get());

          case 21: // uz.unical.datastore.data.RegisterDataStore 
          // Cached by DoubleCheck, so DatastoreSource (case 20) and RegisterDatastoreSource (case
          // 70) receive one instance.
          return (T) DataStoreModule_RegisterDataStoreManagerFactory.registerDataStoreManager(singletonCImpl.dataStoreModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // The token change listener gets the same Socket and IO.Options instances that
          // SocketSource.Base gets in case 30, because both fields are DoubleCheck-cached. The
          // listener, the socket source and the socket itself therefore share one options object.
          case 22: // java.lang.Runnable 
          return (T) NetworkModule_TokenChangeListenerFactory.tokenChangeListener(singletonCImpl.networkModule, singletonCImpl.socketProvider.get(), singletonCImpl.socketOptionsProvider.get());

          // The Socket is built from the cached IO.Options (id 24), which carries the socket
          // client (id 25). The first get of socketProvider, socketRepoProvider or
          // tokenChangeListenerProvider builds all three, in the order 25, 24, 23.
          case 23: // io.socket.client.Socket 
          return (T) NetworkModule_SocketFactory.socket(singletonCImpl.networkModule, singletonCImpl.socketOptionsProvider.get());

          case 24: // io.socket.client.IO.Options 
          return (T) NetworkModule_SocketOptionsFactory.socketOptions(singletonCImpl.networkModule, singletonCImpl.provideSocketOkhttpProvider.get());

          // Unlike case 6, this client does not receive safeCallInterceptorProvider. Only the
          // socket options read it, so it is built only when the socket chain is first needed.
          case 25: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideSocketOkhttpFactory.provideSocketOkhttp(singletonCImpl.networkModule, singletonCImpl.provideTaxiInterceptorProvider.get(), singletonCImpl.provideChuckerInterceptorProvider.get(), singletonCImpl.unAuthInterceptorProvider.get());

          case 26: // kotlinx.coroutines.CoroutineDispatcher 
          // The IO dispatcher, also from CommonModule, is returned under the same
          // CoroutineDispatcher type as case 17.
          return (T) CommonModule_DispatcherIOFactory.dispatcherIO(singletonCImpl.commonModule);

          // MainRepository takes fifteen collaborators. Its first get builds every one of them not
          // yet cached, including the database, Retrofit and socket chains. Later gets return the
          // cached repository without touching them.
          case 27: // uz.unical.domain.repository.MainRepository.Base 
          return (T) new MainRepository.Base(singletonCImpl.provideDataStorePortProvider.get(), singletonCImpl.orderDBRepoProvider.get(), singletonCImpl.orderRepoProvider.get(), singletonCImpl.profileRepoProvider.get(), singletonCImpl.photosRepoProvider.get(), singletonCImpl.socketRepoProvider.get(), singletonCImpl.stationRepoProvider.get(), singletonCImpl.stationDBRepoProvider.get(), singletonCImpl.cityRepoProvider.get(), singletonCImpl.cityDBRepoProvider.get(), singletonCImpl.planRepoProvider.get(), singletonCImpl.planDBRepoProvider.get(), singletonCImpl.reasonRepoProvider.get(), singletonCImpl.locationRepoProvider.get(), singletonCImpl.providePreferenceManagerProvider.get());

          case 28: // uz.unical.network.source.profile.PhotosSource.Base 
          // PhotosSource is shared by MainRepository, PhotosRepository and TroubleShootRepository.
          return (T) new PhotosSource.Base(singletonCImpl.photoServiceProvider.get());

          case 29: // uz.unical.network.services.profile.PhotosService 
          return (T) NetworkModule_PhotoServiceFactory.photoService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          // MainRepository, MessagingRepository and ServiceRepository all read socketRepoProvider,
          // so they talk through this one SocketSource and its single Socket.
          case 30: // uz.unical.network.source.socket.SocketSource.Base 
          return (T) new SocketSource.Base(singletonCImpl.socketProvider.get(), singletonCImpl.socketOptionsProvider.get());

          case 31: // uz.unical.network.source.order.StationSource.Base 
          // Station, city and plan each have a network source and a database source.
          // MainRepository takes both halves of each; ServiceRepository takes both station halves
          // but only the database halves of city and plan.
          return (T) new StationSource.Base(singletonCImpl.stationServiceProvider.get());

          case 32: // uz.unical.network.services.order.StationService 
          return (T) NetworkModule_StationServiceFactory.stationService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 33: // uz.unical.database.source.StationDBSource.Base 
          // The station database source wraps StationDao from the shared database.
          return (T) new StationDBSource.Base(singletonCImpl.stationDaoProvider.get());

          case 34: // uz.unical.database.dao.StationDao 
          return (T) DatabaseModule_StationDaoFactory.stationDao(singletonCImpl.databaseModule, singletonCImpl.mainDBProvider.get());

          case 35: // uz.unical.network.source.CitySource.Base 
          // CitySource is read only by MainRepository and FCM.
          return (T) new CitySource.Base(singletonCImpl.cityServiceProvider.get());

          case 36: // uz.unical.network.services.CityService 
          return (T) NetworkModule_CityServiceFactory.cityService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 37: // uz.unical.database.source.CityDBSource.Base 
          // CityDBSource is read by MainRepository, EntranceRepository, SettingsRepository,
          // ServiceRepository and FCM.
          return (T) new CityDBSource.Base(singletonCImpl.cityDaoProvider.get());

          case 38: // uz.unical.database.dao.CityDao 
          return (T) DatabaseModule_CityDaoFactory.cityDao(singletonCImpl.databaseModule, singletonCImpl.mainDBProvider.get());

          case 39: // uz.unical.network.source.PlanSource.Base 
          // PlanSource wraps PlanService built from the shared Retrofit.
          return (T) new PlanSource.Base(singletonCImpl.planServiceProvider.get());

          case 40: // uz.unical.network.services.PlanService 
          return (T) NetworkModule_PlanServiceFactory.planService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 41: // uz.unical.database.source.PlanDBSource.Base 
          // PlanDBSource has the same consumers as CityDBSource.
          return (T) new PlanDBSource.Base(singletonCImpl.planDaoProvider.get());

          case 42: // uz.unical.database.dao.PlanDao 
          return (T) DatabaseModule_PlanDaoFactory.planDao(singletonCImpl.databaseModule, singletonCImpl.mainDBProvider.get());

          case 43: // uz.unical.database.source.ReasonDBSource.Base 
          // Reason data has only a database source here. Its single consumer is MainRepository.
          return (T) new ReasonDBSource.Base(singletonCImpl.reasonDaoProvider.get());

          case 44: // uz.unical.database.dao.ReasonDao 
          return (T) DatabaseModule_ReasonDaoFactory.reasonDao(singletonCImpl.databaseModule, singletonCImpl.mainDBProvider.get());

          case 45: // uz.unical.domain.repository.AuthRepository.Base 
          // The data store port comes first, then the auth network source, matching the
          // constructor's parameter order.
          return (T) new AuthRepository.Base(singletonCImpl.provideDataStorePortProvider.get(), singletonCImpl.authRepoProvider.get());

          case 46: // uz.unical.network.source.auth.AuthSource.Base 
          // AuthSource is read only by AuthRepository.
          return (T) new AuthSource.Base(singletonCImpl.authServiceProvider.get());

          case 47: // uz.unical.network.services.entrance.AuthService 
          return (T) NetworkModule_AuthServiceFactory.authService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          // The card source here is the same cached instance that CardRepository (case 54)
          // receives.
          case 48: // uz.unical.domain.repository.BalanceRepository.Base 
          return (T) new BalanceRepository.Base(singletonCImpl.balanceRepoProvider.get(), singletonCImpl.cardRepoProvider.get());

          case 49: // uz.unical.network.source.profile.BalanceSource.Base 
          // BalanceSource is read only by BalanceRepository.
          return (T) new BalanceSource.Base(singletonCImpl.balanceServiceProvider.get());

          case 50: // uz.unical.network.services.profile.BalanceService 
          return (T) NetworkModule_BalanceServiceFactory.balanceService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 51: // uz.unical.network.source.profile.CardSource.Base 
          // CardSource is cached, so CardRepository and BalanceRepository hold the same object.
          return (T) new CardSource.Base(singletonCImpl.cardServiceProvider.get());

          case 52: // uz.unical.network.services.order.CardService 
          return (T) NetworkModule_CardServiceFactory.cardService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 53: // uz.unical.domain.repository.PhotosRepository.Base 
          // PhotosRepository pairs the shared photos source with the data store port.
          return (T) new PhotosRepository.Base(singletonCImpl.photosRepoProvider.get(), singletonCImpl.provideDataStorePortProvider.get());

          case 54: // uz.unical.domain.repository.CardRepository.Base 
          // The single-argument repository around the shared card source.
          return (T) new CardRepository.Base(singletonCImpl.cardRepoProvider.get());

          // Messaging combines the REST messaging source with the shared socket source and the
          // data store port.
          case 55: // uz.unical.domain.repository.MessagingRepository.Base 
          return (T) new MessagingRepository.Base(singletonCImpl.messagingRepoProvider.get(), singletonCImpl.socketRepoProvider.get(), singletonCImpl.provideDataStorePortProvider.get());

          case 56: // uz.unical.network.source.order.MessagingSource.Base 
          // The REST messaging source, read only by MessagingRepository.
          return (T) new MessagingSource.Base(singletonCImpl.messagingServiceProvider.get());

          case 57: // uz.unical.network.services.order.MessagingService 
          return (T) NetworkModule_MessagingServiceFactory.messagingService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          // EntranceRepository reads only database-backed sources, the data store port and
          // preferences. No network source is passed in.
          case 58: // uz.unical.domain.repository.EntranceRepository.Base 
          return (T) new EntranceRepository.Base(singletonCImpl.provideDataStorePortProvider.get(), singletonCImpl.orderDBRepoProvider.get(), singletonCImpl.stationDBRepoProvider.get(), singletonCImpl.cityDBRepoProvider.get(), singletonCImpl.planDBRepoProvider.get(), singletonCImpl.providePreferenceManagerProvider.get());

          case 59: // uz.unical.domain.repository.ProfileRepository.Base 
          // ProfileRepository takes the profile network source, the data store port, the news
          // database source and preferences, in that order.
          return (T) new ProfileRepository.Base(singletonCImpl.profileRepoProvider.get(), singletonCImpl.provideDataStorePortProvider.get(), singletonCImpl.newsDBRepoProvider.get(), singletonCImpl.providePreferenceManagerProvider.get());

          case 60: // uz.unical.database.source.NewsDBSource.Base 
          // NewsDBSource is shared by ProfileRepository, NewsRepository and FCM.
          return (T) new NewsDBSource.Base(singletonCImpl.newsDaoProvider.get());

          case 61: // uz.unical.database.dao.NewsDao 
          return (T) DatabaseModule_NewsDaoFactory.newsDao(singletonCImpl.databaseModule, singletonCImpl.mainDBProvider.get());

          case 62: // uz.unical.domain.repository.NewsRepository.Base 
          // NewsRepository pairs the news network source with the same news database source that
          // ProfileRepository holds.
          return (T) new NewsRepository.Base(singletonCImpl.newsSourceRepoProvider.get(), singletonCImpl.newsDBRepoProvider.get());

          case 63: // uz.unical.network.source.NewsSource.Base 
          // NewsSource is read only by NewsRepository.
          return (T) new NewsSource.Base(singletonCImpl.newsServiceProvider.get());

          case 64: // uz.unical.network.services.NewsService 
          return (T) NetworkModule_NewsServiceFactory.newsService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 65: // uz.unical.domain.repository.SettingsRepository.Base 
          // Six collaborators, none of them a socket or a photos source, so building it opens the
          // database and Retrofit but not the socket chain.
          return (T) new SettingsRepository.Base(singletonCImpl.profileRepoProvider.get(), singletonCImpl.provideDataStorePortProvider.get(), singletonCImpl.orderDBRepoProvider.get(), singletonCImpl.planDBRepoProvider.get(), singletonCImpl.cityDBRepoProvider.get(), singletonCImpl.providePreferenceManagerProvider.get());

          case 66: // uz.unical.domain.repository.TroubleShootRepository.Base 
          // The photos source is the only dependency, so the first get builds at most
          // PhotosService and the Retrofit chain.
          return (T) new TroubleShootRepository.Base(singletonCImpl.photosRepoProvider.get());

          // RegisterRepository takes both data store ports, and both rest on the same
          // RegisterDataStore.
          case 67: // uz.unical.domain.repository.RegisterRepository.Base 
          return (T) new RegisterRepository.Base(singletonCImpl.provideDataStorePortProvider.get(), singletonCImpl.registerRepoProvider.get(), singletonCImpl.provideRegisterDataStorePortProvider.get());

          case 68: // uz.unical.network.source.auth.RegisterSource.Base 
          // RegisterSource wraps RegisterService and is read only by RegisterRepository.
          return (T) new RegisterSource.Base(singletonCImpl.registerServiceProvider.get());

          case 69: // uz.unical.network.services.entrance.RegisterService 
          return (T) NetworkModule_RegisterServiceFactory.registerService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 70: // uz.unical.datastore.source.RegisterDatastoreSource.Base 
          // RegisterDatastoreSource wraps only the RegisterDataStore. It is the second port onto
          // that store.
          return (T) new RegisterDatastoreSource.Base(singletonCImpl.registerDataStoreManagerProvider.get());

          case 71: // uz.unical.domain.repository.TariffRepository.Base 
          // TariffRepository reads the tariff source and the data store port.
          return (T) new TariffRepository.Base(singletonCImpl.tariffRepoProvider.get(), singletonCImpl.provideDataStorePortProvider.get());

          case 72: // uz.unical.network.source.profile.TariffSource.Base 
          // TariffSource is read only by TariffRepository.
          return (T) new TariffSource.Base(singletonCImpl.tariffServiceProvider.get());

          case 73: // uz.unical.network.services.profile.TariffService 
          // The last Retrofit-based service. A first get reuses any Retrofit and OkHttpClient
          // already built.
          return (T) NetworkModule_TariffServiceFactory.tariffService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          // ServiceRepository takes ten collaborators, all shared with MainRepository and the
          // other repositories that read the same fields.
          case 74: // uz.unical.domain.repository.ServiceRepository.Base 
          return (T) new ServiceRepository.Base(singletonCImpl.locationRepoProvider.get(), singletonCImpl.socketRepoProvider.get(), singletonCImpl.provideDataStorePortProvider.get(), singletonCImpl.orderDBRepoProvider.get(), singletonCImpl.orderRepoProvider.get(), singletonCImpl.cityDBRepoProvider.get(), singletonCImpl.planDBRepoProvider.get(), singletonCImpl.profileRepoProvider.get(), singletonCImpl.stationRepoProvider.get(), singletonCImpl.stationDBRepoProvider.get());

          // Reached only for an id outside 0 to 74. A new singleton binding needs the next free
          // id, a field in an initializer and a case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}

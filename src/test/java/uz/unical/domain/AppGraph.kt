package uz.unical.domain

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend
import stubs.backend.startStandIn
import uz.unical.domain.utils.state.UIState
import uz.unical.core.PreferenceManager
import uz.unical.database.di.DatabaseModule
import uz.unical.database.source.CityDBSource
import uz.unical.database.source.NewsDBSource
import uz.unical.database.source.OrderDBSource
import uz.unical.database.source.PlanDBSource
import uz.unical.database.source.ReasonDBSource
import uz.unical.database.source.StationDBSource
import uz.unical.datastore.di.DataStoreModule
import uz.unical.datastore.source.DatastoreSource
import uz.unical.datastore.source.RegisterDatastoreSource
import uz.unical.domain.di.DModule
import uz.unical.domain.repository.AuthRepository
import uz.unical.domain.repository.MainRepository
import uz.unical.domain.repository.RegisterRepository
import uz.unical.domain.repository.ServiceRepository
import uz.unical.domain.repository.SyncRepository
import uz.unical.network.di.NetworkModule
import uz.unical.network.source.order.LocationSource
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.CurrentOrder
import uz.unical.database.MainDatabase
import uz.unical.network.source.order.OrderSource
import uz.unical.network.source.order.StationSource
import uz.unical.network.source.profile.PhotosSource
import uz.unical.network.source.profile.ProfileSource
import uz.unical.network.source.socket.SocketSource
import uz.unical.network.source.CitySource
import uz.unical.network.source.NewsSource
import uz.unical.network.source.PlanSource
import uz.unical.network.source.auth.AuthSource
import uz.unical.network.source.auth.RegisterSource

/**
 * The app's objects built the way its Hilt modules build them (same providers, same constructors
 * as the generated component), talking to a backend stand-in started on a free port of this
 * machine. stop() ends the stand-in.
 */
class AppGraph {
    val backend: Backend = startStandIn()

    /**
     * The same application object is passed to the static context holder before any member that
     * might read it is built.
     */
    val app: Application = RuntimeEnvironment.getApplication().also { com.ailnor.core.Application.context = it }

    init {
        // Statics outlive a test class in Robolectric's sandbox: an app started by an earlier test
        // leaves its sync collectors registered, which would hold the one-shot sync back, and its
        // database and current order.
        TaxiUtils.removeProcess("sync_order_app")
        TaxiUtils.removeProcess("sync_order_service")
        MainDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        CurrentOrder.clear()
    }

    fun stop() {
        // Wrapped in runCatching because a test may already have stopped the backend; the URL and
        // the token must be cleared either way.
        runCatching { backend.stop() }
        System.clearProperty("driver.base_url")
        // The token is static, so without this line the next graph would send this driver's token.
        NetworkModule.token = null
    }

    /** Signs in with the code the stand-in sent and keeps the token as the app does. */
    suspend fun signIn(phone: String): String {
        // last() runs each flow to completion, so the code has been sent before verify reads it
        // from sentCodes.
        authRepository.login(phone).last()
        authRepository.verify(phone, backend.api.sentCodes[phone]).last()
        // The !! fails the call when verify stored no token.
        return datastore.token.first()!!.also { NetworkModule.token = it }
    }

    /** Signs in and registers a driver with a car, as the registration screens do. */
    suspend fun registeredDriver(phone: String) {
        signIn(phone)
        registerRepository.register(
            phone, "tashkent", "park1", "Ali", "Valiyev", "1990.01.01", null, null, "uz", null,
            "chevrolet", "cobalt", "white", "2020", "01A123BC", 4, "AAF1234567", "2020.01.01", "2030.01.01", "uz"
        ).last()
    }

    /**
     * The module and its database are created together on the first DB source used; every source
     * wraps a DAO of that same database.
     */
    private val database by lazy { DatabaseModule().let { it to it.mainDB(app) } }
    val orderDB by lazy { OrderDBSource.Base(database.first.orderDao(database.second)) }
    val cityDB by lazy { CityDBSource.Base(database.first.cityDao(database.second)) }
    val planDB by lazy { PlanDBSource.Base(database.first.planDao(database.second)) }
    val stationDB by lazy { StationDBSource.Base(database.first.stationDao(database.second)) }
    val reasonDB by lazy { ReasonDBSource.Base(database.first.reasonDao(database.second)) }
    val newsDB by lazy { NewsDBSource.Base(database.first.newsDao(database.second)) }

    /**
     * The first store is the general one and the second is the registration one; datastore and
     * registerDatastore both use the second.
     */
    private val stores by lazy { DataStoreModule().let { it.dataStoreManager(app) to it.registerDataStoreManager(app) } }
    val datastore: DatastoreSource by lazy { DatastoreSource.Base(stores.first, stores.second) }
    val registerDatastore: RegisterDatastoreSource by lazy { RegisterDatastoreSource.Base(stores.second) }
    val preferences: PreferenceManager by lazy { DModule().providePreferenceManager(app) }

    private val network = NetworkModule()
    /**
     * One Retrofit over one OkHttp client, with the interceptors in the order they are provided;
     * every REST source below builds its service from it.
     */
    private val retrofit by lazy {
        network.retrofit(
            network.provideOkhttp(
                network.provideTaxiInterceptor(), network.provideChuckerInterceptor(app),
                network.unAuthInterceptor(), network.safeCallInterceptor()
            ),
            network.moshi()
        )
    }
    val authSource: AuthSource by lazy { AuthSource.Base(network.authService(retrofit)) }
    val registerSource: RegisterSource by lazy { RegisterSource.Base(network.registerService(retrofit)) }
    val orderSource: OrderSource by lazy { OrderSource.Base(network.orderService(retrofit)) }
    val locationSource: LocationSource by lazy { LocationSource.Base(network.locationService(retrofit)) }
    val profileSource: ProfileSource by lazy { ProfileSource.Base(network.profileService(retrofit)) }
    val photosSource: PhotosSource by lazy { PhotosSource.Base(network.photoService(retrofit)) }
    val stationSource: StationSource by lazy { StationSource.Base(network.stationService(retrofit)) }
    val citySource: CitySource by lazy { CitySource.Base(network.cityService(retrofit)) }
    val planSource: PlanSource by lazy { PlanSource.Base(network.planService(retrofit)) }
    val newsSource: NewsSource by lazy { NewsSource.Base(network.newsService(retrofit)) }
    /**
     * The socket gets its own OkHttp client without safeCallInterceptor, and the same options
     * object is passed to both socket and SocketSource.
     */
    val socketSource: SocketSource by lazy {
        val options = network.socketOptions(
            network.provideSocketOkhttp(network.provideTaxiInterceptor(), network.provideChuckerInterceptor(app), network.unAuthInterceptor())
        )
        SocketSource.Base(network.socket(options), options)
    }

    /**
     * Repositories receive the shared lazy sources, so mainRepository, syncRepository and
     * serviceRepository all see one orderDB and one datastore.
     */
    val authRepository: AuthRepository by lazy { AuthRepository.Base(datastore, authSource) }
    val registerRepository: RegisterRepository by lazy { RegisterRepository.Base(datastore, registerSource, registerDatastore) }
    val syncRepository: SyncRepository by lazy { SyncRepository.Base(orderSource, orderDB, locationSource) }
    val mainRepository: MainRepository by lazy {
        MainRepository.Base(
            datastore, orderDB, orderSource, profileSource, photosSource, socketSource, stationSource, stationDB,
            citySource, cityDB, planSource, planDB, reasonDB, locationSource, preferences
        )
    }
    /**
     * Declared as the concrete ServiceRepository.Base type rather than the interface.
     */
    val serviceRepository: ServiceRepository.Base by lazy {
        ServiceRepository.Base(
            locationSource, socketSource, datastore, orderDB, orderSource, cityDB, planDB, profileSource,
            stationSource, stationDB
        )
    }
}

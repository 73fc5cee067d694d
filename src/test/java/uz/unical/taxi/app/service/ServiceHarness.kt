package uz.unical.taxi.app.service

import uz.unical.domain.utils.DomainState
import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSystemClock
import stubs.backend.Backend
import stubs.backend.stopStandIn
import stubs.backend.startStandIn
import stubs.backend.registerDriver
import androidx.navigation.fragment.NavHostFragment
import uz.unical.database.MainDatabase
import uz.unical.domain.utils.CurrentOrder
import uz.unical.taxi.app.Application
import uz.unical.taxi.app.R
import uz.unical.taxi.app.TaxiLocationManager
import uz.unical.taxi.app.entrance.ui.activity.MainActivity
import uz.unical.taxi.app.ui.dialogs.PopupOrder

/** Shared steps of the service tests: the backend stand-in, a registered driver, the app's start. */
object ServiceHarness {
    lateinit var backend: Backend

    /** Called before Robolectric creates the application, whose graph reads the URL. */
    fun startBackend() {
        backend = startStandIn()
    }

    fun stopBackend() = backend.stopStandIn()

    val app get() = RuntimeEnvironment.getApplication() as Application
    private var phone = ""

    /** Signs the phone in, registers it on the stand-in and stores the token as the app does. */
    fun registerDriver(phone: String, state: String = "active"): String {
        this.phone = phone
        val token = backend.registerDriver(phone)
        // Statics outlive a test class: the last test's database and chat message.
        MainDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DomainState.newMessage.value = null
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        runBlocking {
            app.dataStoreManager.setLanguage("en")
            app.dataStoreManager.setToken(token)
            app.dataStoreManager.setIsRegistered(true)
            app.dataStoreManager.setIsActive(state)
            fcm().orderDBSource.clear() // the database is one per process: earlier tests' orders
        }
        return token
    }

    /**
     * Starts MainActivity and, once the app asks for DriverService, plays the host's part: creates
     * and starts the service and answers its own bind with its binder.
     */
    fun startAppAndService(): DriverService {
        ServicesHelper.instance = ServicesHelper()
        PopupOrder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MainModuleState.isMainFragmentVisible().value = true
        CurrentOrder.clear()
        // The last test's fix, timed by its clock, would hold back this test's fixes.
        TaxiLocationManager::class.java.getDeclaredField("lastLocation").apply { isAccessible = true }.set(null, null)
        startApp()
        var started: Intent? = null
        await("DriverService started") {
            started = shadowOf(app).nextStartedService ?: started
            started?.component?.className == DriverService::class.java.name
        }
        val controller = Robolectric.buildService(DriverService::class.java, started).create().also { service = it }
        val service = controller.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DriverService::class.java), service.LocalBinder()
        )
        controller.startCommand(0, 1)
        await("service connected") { ServicesHelper.getLocationService() === service && backend.connected(phone) }
        return service
    }

    /** Starts MainActivity and waits for the main screen (the registered driver's start). */
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val nav = (activity.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        await("main screen") { nav.currentDestination?.id == uz.unical.umid.core.R.id.mainScreen }
    }

    lateinit var activity: ActivityController<MainActivity>
    private var service: ServiceController<DriverService>? = null

    /** Destroys the test's service, whose collectors would otherwise outlive its app (statics). */
    fun stopService() {
        service?.destroy()
        service = null
        CurrentOrder.clear()
    }

    /** The app's push service, as the host creates it (its injected sources reach the app's data). */
    fun fcm(): FCM = Robolectric.buildService(FCM::class.java).create().get()

    /** A push as the server sends it: the key in quotes, params a JSON string {time, data}. */
    fun push(fcm: FCM, key: String, params: JSONObject? = null) = fcm.onMessageReceived(
        RemoteMessage.Builder("driver@fcm").addData("key", "\"$key\"")
            .apply { if (params != null) addData("params", params.toString()) }.build()
    )

    /** Fixes every 2.1 s (the requested interval), moving north by [step] degrees, until [done] (given the fixes sent). */
    fun drive(what: String, lat: Double, lng: Double, step: Double = 0.000045, timeoutMs: Long = 90_000, done: (fixes: Int) -> Boolean) {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var i = 0
        await(what, timeoutMs) {
            if (i++ % 42 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(2100))
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = lat + i / 42 * step
                    longitude = lng
                    accuracy = 5f
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            done((i - 1) / 42 + 1)
        }
    }

    fun notificationTexts(): List<String> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .map { "${it.extras.getCharSequence("android.title")}: ${it.extras.getCharSequence("android.text")}" }

    /** Runs the main looper until the condition holds (the app's IO work runs on its own threads). */
    fun await(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(what, condition())
    }
}

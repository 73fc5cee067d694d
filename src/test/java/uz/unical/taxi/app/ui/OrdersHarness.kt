package uz.unical.taxi.app.ui

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.backend.Backend
import stubs.backend.stopStandIn
import stubs.backend.startStandIn
import stubs.backend.registerDriver
import uz.unical.database.MainDatabase
import uz.unical.domain.utils.CurrentOrder
import uz.unical.domain.utils.DomainState
import uz.unical.taxi.app.Application
import uz.unical.taxi.app.R
import uz.unical.taxi.app.entrance.ui.activity.MainActivity
import uz.unical.taxi.app.service.DriverService
import uz.unical.taxi.app.service.ServicesHelper

/** Shared steps of the order jobs: the stand-in, a registered driver, MainActivity, waiting on the looper. */
abstract class OrdersHarness {
    lateinit var activity: MainActivity
    lateinit var nav: NavController
    lateinit var phone: String

    /**
     * Registers [phone] on the stand-in (its photos accepted when [reviewed]), stores its token,
     * GPS on, and starts on the main screen.
     */
    fun startSignedIn(phone: String, reviewed: Boolean = true): MainScreen {
        this.phone = phone
        val token = backend.registerDriver(phone, "tashkent", "chevrolet", "cobalt")
        if (reviewed) listOf("license", "car").forEach { backend.api.drivers[phone]!!.photos[it] = mutableMapOf("state" to "accepted") }
        val app = RuntimeEnvironment.getApplication() as Application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        runBlocking {
            app.dataStoreManager.setLanguage("en")
            app.dataStoreManager.setToken(token)
            app.dataStoreManager.setIsRegistered(true)
        }
        DomainState.driverState.value = null // the last test's driver
        DomainState.newMessage.value = null
        ServicesHelper.instance = ServicesHelper()
        forgetApp()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        await("main screen") { nav.currentDestination?.id == uz.unical.umid.core.R.id.mainScreen }
        await("driver state loaded") { DomainState.driverState.value != null }
        return current() as MainScreen
    }

    fun current(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper, its clock moving on, until [done] holds (the repositories answer on IO). */
    fun await(what: String, seconds: Int = 20, done: () -> Boolean) {
        val until = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(50)
        }
        assertTrue("timed out: $what; screen shows ${texts()}", done())
    }

    /** The visible texts of every window of the app. */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::walk)
        return out
    }

    fun click(root: View, id: Int) {
        root.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun orderOnServer(id: String) = backend.api.orders[id]!!

    // Order jobs: DriverService, which the app starts when the driver goes online; the test plays the host.
    private var service: ServiceController<DriverService>? = null

    fun goOnlineWithService(root: View) {
        click(root, R.id.go_online_button)
        var started: Intent? = null
        await("DriverService started") {
            started = shadowOf(activity.application).nextStartedService ?: started
            started?.component?.className == DriverService::class.java.name
        }
        val controller = Robolectric.buildService(DriverService::class.java, started).create().also { service = it }
        shadowOf(activity.application).setComponentNameAndServiceForBindService(
            ComponentName(activity, DriverService::class.java), controller.get().LocalBinder())
        controller.startCommand(0, 1)
        await("service connected and socket open") { ServicesHelper.getLocationService() === controller.get() && backend.connected(phone) }
    }

    private var started: ActivityController<MainActivity>? = null

    /** Rebuilds the activity from its saved state, as a rotation does. */
    fun recreate() {
        activity = started!!.recreate().get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
    }

    /** The service and the activity end with their test: their screens would go on collecting the app's statics. */
    @After
    fun stopService() {
        service?.destroy()
        service = null
        runCatching { started?.pause()?.stop() }
        runCatching { started?.destroy() }
        started = null
        forgetApp() // the app outlives the test: later tests must not share its database
    }

    // Orders list, chat, street order, address, navigation

    /** Clicks [v] once the 1 s guard of setSafeOnClickListener has passed. */
    fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    fun at(destination: Int) = runCatching {
        await("at ${activity.resources.getResourceEntryName(destination)}") { nav.currentDestination?.id == destination }
    }.onFailure { throw AssertionError("${it.message}; at ${nav.currentDestination?.displayName}, stack ${nav.currentBackStack.value.map { e -> e.destination.displayName }}") }

    /** The main screen's order sheet with this tag, if shown. */
    fun sheet(tag: String) = (current() as MainScreen).childFragmentManager.findFragmentByTag(tag)

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The rows of [list], laid out tall enough to hold them all. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    /** From the main screen, the orders list. */
    fun openOrders(): RecyclerView {
        tap(current().requireView().find<View>(R.id.orders_button))
        at(R.id.fragmentOrderActive)
        return current().requireView().find<RecyclerView>(R.id.recycler_active)
    }

    fun pendingRow(list: RecyclerView, place: String) =
        rows(list).firstOrNull { it.findViewById<View>(R.id.accept_button) != null && it.find<TextView>(R.id.location).text.toString() == place }

    /** From the main screen, accepts the pending order that starts at [place] in the orders list. */
    fun acceptFromList(place: String) {
        val list = openOrders()
        await("$place pending") { pendingRow(list, place) != null }
        tap(pendingRow(list, place)!!.find<View>(R.id.accept_button))
        at(R.id.mainScreen)
    }

    private fun forgetApp() {
        MainDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) // kept per process
        CurrentOrder.clear()
    }

    companion object {
        lateinit var backend: Backend

        // Up before Robolectric creates the application, whose graph reads the URL.
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = startStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stopStandIn()
        }
    }
}

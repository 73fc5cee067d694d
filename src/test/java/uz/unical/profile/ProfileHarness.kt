package uz.unical.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.Backend
import stubs.backend.stopStandIn
import stubs.backend.startStandIn
import stubs.backend.registerDriver
import uz.unical.database.MainDatabase
import uz.unical.profile.data.enums.MenuItems
import uz.unical.profile.data.enums.ProfileItems
import uz.unical.profile.ui.main.adapters.ProfileMenuAdapter
import uz.unical.taxi.app.Application
import uz.unical.taxi.app.entrance.ui.activity.MainActivity

/**
 * Shared steps of the profile jobs: the backend stand-in, a registered driver signed in, MainActivity
 * started on the main screen, and the profile opened from its avatar.
 */
abstract class ProfileHarness {
    lateinit var activity: MainActivity
    lateinit var nav: NavController
    lateinit var phone: String
    lateinit var token: String

    /** Registers a driver, starts the app signed in and opens the profile menu from the main screen. */
    fun openProfile() {
        phone = "+99890" + (1000000 + next++)
        token = registerDriver(phone)
        val app = RuntimeEnvironment.getApplication() as Application
        // The database is a static and outlives a test: none of an earlier test's rows.
        MainDatabase.getInstance(app).clearAllTables()
        runBlocking {
            app.dataStoreManager.setLanguage("en")
            app.dataStoreManager.setToken(token)
            app.dataStoreManager.setIsRegistered(true)
        }
        startApp()
        await(uz.unical.umid.core.R.id.mainScreen)
        // The avatar takes one click a second (setSafeOnClickListener), counted on the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        activity.window.decorView.child<View>(uz.unical.umid.core.R.id.avatar).performClick()
        await(R.id.profileMainScreen)
    }

    private lateinit var started: ActivityController<MainActivity>

    /** Starts MainActivity (with [intent], as a notification or link opens it). */
    fun startApp(intent: Intent? = null) {
        started = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        recreated(started)
    }

    /** Rebuilds the activity from its saved state, as a rotation does. */
    fun recreate() = recreated(started.recreate())

    private fun recreated(controller: ActivityController<MainActivity>) {
        activity = controller.get()
        nav = (activity.supportFragmentManager.findFragmentById(uz.unical.taxi.app.R.id.fragment_container) as NavHostFragment).navController
    }

    /** Runs the main looper until the destination is reached (the data store and network answer off it). */
    fun await(id: Int) = until("destination ${name(id)}") { nav.currentDestination?.id == id }.also {
        assertEquals(name(id), name(nav.currentDestination!!.id))
    }

    fun until(what: String, timeout: Long = 15_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        while (System.currentTimeMillis() < end) {
            // The main looper is paused: its clock moves only as far as it is told (delays, timeouts).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
        if (!check()) throw AssertionError("timed out waiting for $what")
    }

    fun name(id: Int): String = activity.resources.getResourceEntryName(id)

    /** The fragment now shown by the navigation host (dialogs included). */
    fun current(): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(uz.unical.taxi.app.R.id.fragment_container) as NavHostFragment
        return host.childFragmentManager.fragments.last()
    }

    fun <T : View> view(id: Int): T = current().requireView().child(id)

    fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

    fun text(id: Int): String = view<TextView>(id).text.toString()

    /** Clicks the profile menu's row of [item]. */
    fun openMenu(item: MenuItems) {
        val recycler = view<RecyclerView>(R.id.recycler)
        clickRow(recycler, (recycler.adapter as ProfileMenuAdapter).currentList.indexOfFirst { it.type == ProfileItems.MENU && it.menuType == item })
    }

    /** Lays the recycler out and clicks the row at [position]. */
    fun clickRow(recycler: RecyclerView, position: Int) {
        layout(recycler)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 4000)
    }

    fun back() {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs a phone in and registers it on the stand-in; returns the driver's token. */
    fun registerDriver(phone: String): String = backend.registerDriver(phone)

    fun post(path: String, body: JSONObject?, token: String? = null): JSONObject {
        val request = Request.Builder().url(backend.baseUrl + path)
            .apply { if (body != null) post(body.toString().toRequestBody("application/json".toMediaType())) }
            .header("Accept-Encoding", "identity")
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    companion object {
        lateinit var backend: Backend
        private var next = 0

        // The backend is up before Robolectric creates BekApplication, whose graph reads the URL.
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

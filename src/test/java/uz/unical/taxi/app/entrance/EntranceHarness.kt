package uz.unical.taxi.app.entrance

import android.Manifest
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import stubs.backend.Backend
import stubs.backend.stopStandIn
import stubs.backend.startStandIn
import uz.unical.taxi.app.Application
import uz.unical.taxi.app.R
import uz.unical.taxi.app.entrance.ui.activity.MainActivity

/** Starts the app from MainActivity against the backend stand-in and drives its screens. */
object EntranceHarness {
    lateinit var backend: Backend

    // The backend is up before Robolectric creates BekApplication, whose graph reads the URL.
    fun startBackend() {
        backend = startStandIn()
    }

    fun stopBackend() = backend.stopStandIn()

    val app get() = RuntimeEnvironment.getApplication() as Application

    /** A driver who has run the app before: a language is stored, optionally a token. */
    fun returningDriver(token: String? = null, registered: Boolean = false) = runBlocking {
        app.dataStoreManager.setLanguage("en")
        if (token != null) app.dataStoreManager.setToken(token)
        app.dataStoreManager.setIsRegistered(registered)
    }

    /** Grants what the permission screens ask for, so they lead straight on. */
    fun grantPermissions() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
    }

    private lateinit var started: ActivityController<MainActivity>

    fun start(): Pair<MainActivity, NavController> = opened(Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it })

    /** Rebuilds the last started activity from its saved state, as a rotation does. */
    fun recreate(): Pair<MainActivity, NavController> = opened(started.recreate())

    private fun opened(controller: ActivityController<MainActivity>): Pair<MainActivity, NavController> {
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        return activity to host.navController
    }

    /** Runs the main looper until [done] holds (the data store and the network answer off it). */
    fun awaitUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < until) {
            // The main clock moves on too, for the screens' debounces and delays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun awaitDestination(nav: NavController, id: Int) {
        awaitUntil { nav.currentDestination?.id == id }
        val res = nav.context.resources
        assertEquals(res.getResourceName(id), res.getResourceName(nav.currentDestination!!.id))
    }

    /** The activity's window and those of the dialogs its fragments show, laid out (so lists have rows). */
    private fun roots(activity: MainActivity): List<View> {
        fun dialogs(fm: FragmentManager): List<View> = fm.fragments.flatMap { f ->
            listOfNotNull((f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView) +
                dialogs(f.childFragmentManager)
        }
        return (listOf(activity.window.decorView) + dialogs(activity.supportFragmentManager)).onEach { root ->
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 2160)
        }
    }

    private fun visibleTextViews(activity: MainActivity): List<TextView> {
        val found = mutableListOf<TextView>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots(activity).forEach { walk(it) }
        return found
    }

    fun texts(activity: MainActivity): List<String> = visibleTextViews(activity).map { it.text.toString() }

    fun awaitText(activity: MainActivity, text: String): Boolean =
        awaitUntil { texts(activity).any { it.contains(text) } }

    /** Waits for the view showing [text] and taps it (or its clickable parent). */
    fun clickText(activity: MainActivity, text: String) {
        awaitText(activity, text)
        var view: View = visibleTextViews(activity).firstOrNull { it.text.toString() == text }
            ?: error("No view shows \"$text\"; shown: ${texts(activity)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen the navigation host shows. */
    fun screen(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The date picker the current screen opened: its limits, then a tap on its confirm button. */
    fun datePicker(activity: MainActivity): CalendarConstraints.DateValidator {
        val screen = screen(activity)
        awaitUntil { screen.childFragmentManager.findFragmentByTag("DATE_PICKER") != null }
        val picker = screen.childFragmentManager.findFragmentByTag("DATE_PICKER") as MaterialDatePicker<*>
        // Read back through a parcel, as the picker's restore after a rotation or a killed process does.
        val parcel = Parcel.obtain().apply { writeBundle(picker.requireArguments()); setDataPosition(0) }
        val validator = parcel.readBundle(picker.javaClass.classLoader)!!.also { parcel.recycle() }
            .getParcelable<CalendarConstraints>("CALENDAR_CONSTRAINTS_KEY")!!.dateValidator
        // The picker opens on a date it allows.
        assertTrue(validator.isValid(picker.selection as Long))
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return validator
    }

    /** Waits until the fields show values (the screens fill them from the stored answers). */
    fun awaitFilled(activity: MainActivity, vararg ids: Int) {
        val shown = { ids.map { activity.resources.getResourceEntryName(it) + "=" + view<TextView>(activity, it).text } }
        awaitUntil { ids.all { view<TextView>(activity, it).text.isNotBlank() } }
        assertTrue(shown().toString(), ids.all { view<TextView>(activity, it).text.isNotBlank() })
    }

    fun <V : View> view(activity: MainActivity, id: Int): V = activity.findViewById<V>(id)!!

    fun click(activity: MainActivity, id: Int) {
        // A driver's pace: the screens' "safe" click guards let one click a second through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view<View>(activity, id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

package uz.unical.taxi.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend
import stubs.backend.stopStandIn
import stubs.backend.startStandIn
import stubs.backend.registerDriver
import uz.unical.taxi.app.entrance.ui.activity.MainActivity

/**
 * The program's start: BekApplication and MainActivity under Robolectric against the backend
 * stand-in. Each case prints the texts of the first screen it reaches and writes a PNG of it to
 * target/ (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun freshInstallStartsWithTheLanguages() {
        // Nothing is written to the data store before this start.
        val (activity, nav) = start()
        awaitDestination(nav, R.id.languagesScreen)
        report(activity, "start-fresh-install")
    }

    @Test
    fun registeredDriverLandsOnTheMainScreen() {
        val token = backend.registerDriver("+998901112233")
        val app = RuntimeEnvironment.getApplication() as Application
        // Written before the activity is built, so the start finds them already stored.
        runBlocking {
            app.dataStoreManager.setLanguage("en")
            app.dataStoreManager.setToken(token)
            app.dataStoreManager.setIsRegistered(true)
        }
        val (activity, nav) = start()
        awaitDestination(nav, uz.unical.umid.core.R.id.mainScreen)
        report(activity, "start-registered-driver")
    }

    private fun start(): Pair<MainActivity, NavController> {
        // setup drives the activity through create, start, resume and visible, so the navigation
        // host is attached once get returns.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        return activity to host.navController
    }

    /** Runs the main looper until the destination is reached; the data store answers on IO. */
    private fun awaitDestination(nav: NavController, id: Int) {
        // After 20 seconds the loop just stops, and the assertion below fails with both resource
        // names.
        val until = System.currentTimeMillis() + 20_000
        while (nav.currentDestination?.id != id && System.currentTimeMillis() < until) {
            // idle runs only what is due on the paused main looper; the sleep gives background
            // threads time to post their results to it.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Comparing resource names instead of ids makes a failure message readable;
        // currentDestination must be set by now.
        assertEquals(nav.context.resources.getResourceName(id), nav.context.resources.getResourceName(nav.currentDestination!!.id))
    }

    private fun report(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        // Measured and laid out by hand at a fixed size so both the text walk and the drawing see
        // sized views.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 2160)
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE is skipped along with its whole subtree.
            if (v.visibility != View.VISIBLE) return
            // Blank texts are left out of the printed list.
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        println("First screen ($name): " + texts.joinToString(" | "))
        // The bitmap matches the laid-out size, and drawing real pixels relies on the native
        // graphics mode set on the class.
        val bitmap = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the test run's working directory.
        val file = File("target/$name.png")
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    companion object {
        /**
         * Shared by both tests; set in startBackend before the class's first test.
         */
        private lateinit var backend: Backend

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

/*
 * Checks the main map screen for a signed-in driver: today's order count, the blocked state with
 * its reason count, going online, and how the driver-state sheet and the avatar behave. Each test
 * signs in with its own phone number through OrdersHarness and waits for the screen's views. The
 * rotation and avatar tests first advance the main looper by 1.1 s so the click is not swallowed
 * by the one-click-a-second limit.
 */
package uz.unical.taxi.app.ui

import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.unical.taxi.app.R

/** The main map screen and going online. */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest : OrdersHarness() {

    @Test
    fun mainScreenShowsTodaysIncomeAndNoPendingBadge() {
        val root = startSignedIn("+998901000008").requireView()
        // The subtitle is filled asynchronously, so it is awaited before it is compared.
        await("status card") { root.findViewById<android.widget.TextView>(R.id.subtitle)!!.text.isNotBlank() }
        println("Main screen: " + texts())
        // A new driver has no orders today, so the subtitle shows the count 0.
        assertEquals(activity.getString(R.string.n_order, 0), root.findViewById<android.widget.TextView>(R.id.subtitle)!!.text.toString())
        // No pending orders, so the badge stays hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.pendingOrders)!!.visibility)
    }

    @Test
    fun statusCardCountsTheBlockingReasons() {
        // reviewed = false makes the driver blocked; the subtitle then counts two reasons.
        val root = startSignedIn("+998901000007", reviewed = false).requireView()
        await("blocked") { root.findViewById<android.widget.TextView>(R.id.title)!!.text == activity.getString(R.string.blocked) }
        assertEquals(activity.getString(R.string.reasons, 2), root.findViewById<android.widget.TextView>(R.id.subtitle)!!.text.toString())
    }

    @Test
    fun goOnlineReachesTheServerAndTheScreenSaysSo() {
        val root = startSignedIn("+998901000009").requireView()
        await("go online shown") { root.findViewById<View>(R.id.go_online_button)!!.visibility == View.VISIBLE }
        click(root, R.id.go_online_button)
        // The server's record is checked, not only the screen.
        await("online on the server") { backend.api.drivers[phone]!!.status == "online" }
        await("online said") { activity.getString(R.string.you_are_online) in texts() }
        // Once online, the button no longer shows.
        await("go online hidden") { root.findViewById<View>(R.id.go_online_button)!!.visibility != View.VISIBLE }
    }

    /** The driver-state sheet closes, and the app goes on, when a rotation rebuilds the screen under it. */
    @Test
    fun driverStateSheetClosesWhenARotationRebuildsTheScreen() {
        startSignedIn("+998901000011")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // one click a second
        click(current().requireView(), R.id.driver_state_button)
        await("sheet shown") { current().childFragmentManager.findFragmentByTag("driver_state_bottom_sheet_dialog")?.view != null }
        // Recreating the activity rebuilds the fragments, as a rotation does.
        recreate()
        await("main screen again") { nav.currentDestination?.id == uz.unical.umid.core.R.id.mainScreen && current().view != null }
        // The sheet is not restored after the rebuild.
        assertEquals(null, current().childFragmentManager.findFragmentByTag("driver_state_bottom_sheet_dialog"))
    }

    /** The avatar: the driver has no photo, so once the profile was read (opened once) the card shows the initials. */
    @Test
    fun avatarShowsTheDriversInitialsOnceTheProfileIsRead() {
        startSignedIn("+998901000010")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // one click a second
        click(current().requireView(), R.id.avatar)
        // Opening the profile loads the driver's name, "Test Driver".
        await("profile read") { nav.currentDestination?.id == R.id.profileMainScreen && "Test Driver" in texts() }
        activity.onBackPressedDispatcher.onBackPressed()
        await("initials") {
            // The drawable is matched by its simple class name, "InitialsDrawable".
            nav.currentDestination?.id == uz.unical.umid.core.R.id.mainScreen &&
                current().requireView().findViewById<android.widget.ImageView>(R.id.avatar)!!.drawable.javaClass.simpleName == "InitialsDrawable"
        }
    }
}

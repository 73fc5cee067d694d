/*
 * One test walks the whole profile menu. It checks the header values shown for a new driver. Then,
 * for each menu entry, it opens the row, waits for the expected destination and goes back to the
 * menu before the next one. It ends with the finish button closing the activity.
 */
package uz.unical.profile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.profile.data.enums.MenuItems

/** The profile menu from the main screen, each entry's screen, and finishing work. */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuTest : ProfileHarness() {

    @Test
    fun menuShowsTheDriverAndOpensEachScreen() {
        openProfile()
        until("driver name") { text(R.id.driver_name) == "Test Driver" }
        // An activity of 100 and an empty rating are what a driver with no rated ride is expected
        // to show.
        until("activity, and no rating before a rated ride") { text(R.id.activity) == "100" }
        assertEquals("", text(R.id.rating_value))
        // Troubleshooting and photo check both lead to the troubleshoot screen, and mapOf keeps
        // insertion order, so entries are visited as listed.
        val screens = mapOf(
            MenuItems.MENU_BALANCE to R.id.balanceScreen, MenuItems.MENU_EARNINGS to R.id.profileEarningsScreen,
            MenuItems.MENU_SERVICE to R.id.classesScreen, MenuItems.MENU_FEATURE to R.id.featureScreen,
            MenuItems.MENU_CARDS to R.id.cardListScreen, MenuItems.MENU_SUPPORT to R.id.profileSupportScreen,
            MenuItems.MENU_TROUBLESHOOTING to R.id.profileTroubleshootScreen,
            MenuItems.MENU_PHOTO_CHECK to R.id.profileTroubleshootScreen, MenuItems.MENU_TUTORIALS to R.id.profileTutorialScreen
        )
        screens.forEach { (item, screen) ->
            openMenu(item)
            await(screen)
            // Back must reach the menu again so openMenu finds the menu's recycler for the next
            // entry.
            back()
            await(R.id.profileMainScreen)
        }
        view<android.view.View>(R.id.finish).performClick()
        // isFinishing turns true once the finish button has made the activity call finish.
        until("activity finished") { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}

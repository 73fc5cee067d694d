/*
 * Each test here drives one profile flow through ProfileHarness. It first calls openProfile, which
 * registers a new driver and lands on the profile menu, then opens one entry. Data and navigation
 * arrive off the main looper, so every check waits with until or await. Lists are read from the
 * adapters' currentList and not from views. Rows are clicked by adapter position through clickRow,
 * which lays the recycler out first so the holder exists.
 */
package uz.unical.profile

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.domain.data.enums.ContactTypes
import uz.unical.profile.data.enums.MenuItems
import org.robolectric.Shadows.shadowOf
import uz.unical.profile.data.enums.TroubleshootType
import uz.unical.profile.ui.support.adapters.ProfileSupportAdapter
import uz.unical.profile.ui.troubleshooting.adapters.ProfileTroubleShootAdapter

/** Support contacts, troubleshooting, tutorials and the driver's details, from the profile menu. */
@RunWith(RobolectricTestRunner::class)
class ProfileInfoTest : ProfileHarness() {

    /**
     * Looked up again on each call, since each screen reached here has its own view with the id
     * recycler, and a reference kept across navigation would belong to a screen no longer shown.
     */
    private fun recycler() = view<RecyclerView>(R.id.recycler)

    @Test
    fun supportContactsCallTheServersPhoneAndOpenTheChat() {
        openProfile()
        openMenu(MenuItems.MENU_SUPPORT)
        await(R.id.profileSupportScreen)
        lateinit var adapter: ProfileSupportAdapter
        // The adapter is assigned inside the wait so the clicks below use the same adapter whose
        // list was checked; while the list is still empty the check returns false and the wait
        // goes on.
        until("contacts listed") { adapter = recycler().adapter as ProfileSupportAdapter; adapter.currentList.any { it.value == "+998712000000" } }
        clickRow(recycler(), adapter.currentList.indexOfFirst { it.value == "+998712000000" })
        // The phone contact starts a dial intent instead of navigating; nextStartedActivity
        // returns the intent the activity started.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Only the end of the data URI is compared, because the number follows a scheme in it.
        assertTrue(dial.data.toString().endsWith("+998712000000"))
        // The chat row is found by its contact type, not its value, and leads to a destination of
        // the app module's graph.
        clickRow(recycler(), adapter.currentList.indexOfFirst { it.contactType == ContactTypes.CHAT })
        await(uz.unical.taxi.app.R.id.chatScreen)
    }

    @Test
    fun troubleshootingOpensThePhotoCheckOfEachMissingPhoto() {
        openProfile()
        openMenu(MenuItems.MENU_TROUBLESHOOTING)
        await(R.id.profileTroubleshootScreen)
        // Each pass returns to the troubleshoot list with back, so the second type is searched on
        // that list again.
        for (type in listOf(TroubleshootType.NO_CAR_PHOTO, TroubleshootType.NO_DRIVER_LICENCE_PHOTO)) {
            // indexOfFirst gives -1 while the type is absent, which keeps the check below false.
            var position = -1
            until("$type listed") {
                position = (recycler().adapter as ProfileTroubleShootAdapter).currentList.indexOfFirst { it.typeTroubleshoot == type }
                position >= 0
            }
            clickRow(recycler(), position)
            await(R.id.startCheckFragment)
            back()
            await(R.id.profileTroubleshootScreen)
        }
    }

    @Test
    fun tutorialsAreListed() {
        openProfile()
        openMenu(MenuItems.MENU_TUTORIALS)
        await(R.id.profileTutorialScreen)
        // Only checks that at least one tutorial row exists; the rows' content is not compared.
        assertTrue(recycler().adapter!!.itemCount > 0)
    }

    @Test
    fun aboutShowsTheDriversDetails() {
        openProfile()
        // The name is the tap target for the about screen, so it must be shown before the click.
        until("driver name") { text(R.id.driver_name) == "Test Driver" }
        view<TextView>(R.id.driver_name).performClick()
        await(R.id.profileAboutScreen)
        // Each detail row holds a child with the id value; this helper reads that child's text for
        // the given row.
        fun value(row: Int) = view<android.view.View>(row).child<TextView>(R.id.value).text.toString()
        until("details") { value(R.id.name) == "Test Driver" }
        // The phone must match the one openProfile built for this test from the harness counter.
        assertEquals(phone, value(R.id.phone_number))
        assertEquals("01A001AA", value(R.id.number))
    }
}

package uz.unical.profile

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import uz.unical.core.utils.Config
import uz.unical.profile.ui.settings.ProfileSettingsScreen
import uz.unical.taxi.app.Application

/** The settings screen from the profile: each setting changed and stored, then log out. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : ProfileHarness() {

    /**
     * setDefaultNightMode is process-wide and static, so the mode chosen in a test is put back
     * after it.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /**
     * Reads the text of one child, such as the title or the value, of a settings row.
     */
    private fun row(row: Int, child: Int) = view<View>(row).child<TextView>(child).text.toString()

    /** Opens the sheet of a settings row and clicks its item at [position]. */
    private fun pick(row: Int, position: Int) {
        view<View>(row).performClick()
        lateinit var sheet: DialogFragment
        until("sheet") {
            // The sheet is a child fragment of the settings screen under this tag; until treats
            // the failed cast while it is absent as not yet.
            sheet = current().childFragmentManager.findFragmentByTag("setting_bottom_sheet_dialog") as DialogFragment
            // It also waits for more than position rows, so clickRow finds a holder at that
            // adapter position.
            sheet.requireView().child<RecyclerView>(R.id.recycler).adapter!!.itemCount > position
        }
        clickRow(sheet.requireView().child(R.id.recycler), position)
        // Dismissed here so a later pick does not find this sheet under the same tag.
        sheet.dismissAllowingStateLoss()
    }

    /** A rotation with the language sheet open closes the sheet and keeps the settings screen. */
    @Test
    fun languageSheetClosesWhenARotationRebuildsTheScreen() {
        openProfile()
        // Runs the toolbar's settings menu action directly instead of clicking a view.
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.settings, 0)
        await(R.id.profileSettingsScreen)
        view<View>(R.id.language).performClick()
        // A sheet with a view means it is shown when the rotation happens.
        until("language sheet") { current().childFragmentManager.findFragmentByTag("setting_bottom_sheet_dialog")?.view != null }
        // recreate also refreshes activity and nav, so current() below reads the rebuilt host.
        recreate()
        await(R.id.profileSettingsScreen)
        until("settings shown again") { current().view != null }
        // After the rebuild the settings screen holds no fragment under the sheet's tag.
        assertNull(current().childFragmentManager.findFragmentByTag("setting_bottom_sheet_dialog"))
    }

    @Test
    fun eachSettingIsChangedAndStored() {
        openProfile()
        val store = (RuntimeEnvironment.getApplication() as Application).dataStoreManager
        val driver = backend.api.drivers[phone]!!
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.settings, 0)
        await(R.id.profileSettingsScreen)
        until("version and updated at") { row(R.id.version, R.id.value).isNotEmpty() && row(R.id.updated_at, R.id.value).isNotEmpty() }
        assertEquals(activity.getString(R.string.privacy_policy), row(R.id.policy, R.id.title))

        // The click position is taken from the index in Config.SUPPORTED_LANG, so the sheet must
        // list languages in that order.
        val russian = Config.SUPPORTED_LANG.first { it.value == "ru" }
        pick(R.id.language, Config.SUPPORTED_LANG.indexOf(russian))
        until("language shown") { row(R.id.language, R.id.value) == russian.name }
        // The chosen code is read back once from the data store with first().
        assertEquals("ru", runBlocking { store.getLang().first() })

        // Position 1 of the navigation sheet is expected to select the Google map option.
        pick(R.id.navigation, 1)
        until("map shown") { row(R.id.navigation, R.id.value) == activity.getString(R.string.google_map) }

        // Position 1 of the theme sheet sets light mode for the whole process through
        // AppCompatDelegate.
        pick(R.id.uiMode, 1)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        // Vibrate is a toggle, so after one tap the stored value must be the opposite of this one.
        val vibrate = runBlocking { store.getCanVibrate().first() }
        view<View>(R.id.vibrate).performClick()
        until("vibrate stored") { runBlocking { store.getCanVibrate().first() } == !vibrate }

        until("filter shown from the server") { driver.filterEnabled }
        // Each tap's loading closes when the server answers, the second (an equal answer) too.
        val loading = (current() as ProfileSettingsScreen).viewModel.showLoading
        // Each pass waits for both the server value and the cleared loading flag before the next
        // tap.
        for (on in listOf(false, true)) {
            view<View>(R.id.filter).performClick()
            until("filter stored on the server, loading closed") { driver.filterEnabled == on && !loading.value }
        }

        view<View>(R.id.log_out).performClick()
        // The latest dialog is the log-out confirmation, and its positive button confirms.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Any destination inside the entrance graph counts, checked through the destination's
        // parent hierarchy.
        until("signed out to the entrance") { nav.currentDestination!!.hierarchy.any { it.id == R.id.entrance_nav_graph } }
        // Passes when the stored token is null or empty.
        assertFalse(runBlocking { store.getToken().first() }?.isNotEmpty() == true)

        // The language chosen above holds after a restart: the entrance reads Russian.
        startApp()
        // The label is expected in Russian, so the language chosen earlier is still read at the
        // new start.
        until("entrance in Russian") { text(R.id.choose_language_label) == "Выберите язык" }
    }
}

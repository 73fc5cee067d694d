/*
 * Drives MainActivity under Robolectric through the entrance flow: language choice, the permission
 * screens, phone login, code verification, terms of use and the registration wizard. It checks the
 * backend's recorded state and the app's stored state after each step. Each test gets the activity
 * and its NavController from EntranceHarness.start(). The helpers toLogin and toVerify chain
 * returningDriver, grantPermissions and phone entry, so later tests can begin at the login or
 * verify screen. Results land after a click returns, so checks poll with awaitDestination,
 * awaitUntil and awaitText. The companion starts the backend once per class and stops it
 * afterwards.
 */
package uz.unical.taxi.app.entrance

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import com.hbb20.CountryCodePicker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.unical.core.PreferenceManager
import uz.unical.taxi.app.R
import uz.unical.taxi.app.entrance.EntranceHarness.app
import uz.unical.taxi.app.entrance.EntranceHarness.awaitDestination
import uz.unical.taxi.app.entrance.EntranceHarness.awaitFilled
import uz.unical.taxi.app.entrance.EntranceHarness.awaitText
import uz.unical.taxi.app.entrance.EntranceHarness.backend
import uz.unical.taxi.app.entrance.EntranceHarness.click
import uz.unical.taxi.app.entrance.EntranceHarness.clickText
import uz.unical.taxi.app.entrance.EntranceHarness.datePicker
import uz.unical.taxi.app.entrance.EntranceHarness.texts
import uz.unical.taxi.app.entrance.EntranceHarness.grantPermissions
import uz.unical.taxi.app.entrance.EntranceHarness.returningDriver
import uz.unical.taxi.app.entrance.EntranceHarness.screen
import uz.unical.taxi.app.entrance.EntranceHarness.start
import uz.unical.taxi.app.entrance.EntranceHarness.view
import uz.unical.taxi.app.entrance.ui.activity.MainActivity
import uz.unical.taxi.app.entrance.ui.register.dialogs.SelectBaseModelDialog

/** The entrance jobs from MainActivity against the backend stand-in, as a new driver meets them. */
@RunWith(RobolectricTestRunner::class)
class EntranceJobsTest {

    @Test
    fun signedOutDriverIsSentToLogin() {
        // With the returning-driver state and the permissions both set up, start() is expected to
        // skip language and permissions and land on loginScreen.
        returningDriver()
        grantPermissions()
        val (_, nav) = start()
        awaitDestination(nav, R.id.loginScreen)
    }

    @Test
    fun chosenLanguageIsStoredAndApplied() {
        // Without returningDriver the flow opens on the languages screen.
        val (activity, nav) = start()
        awaitDestination(nav, R.id.languagesScreen)
        clickText(activity, "Русский")
        // The lambda reads the data store again on each call, so the poll below sees the language
        // once the write completes.
        val stored = { runBlocking { app.dataStoreManager.getLang().first() } }
        EntranceHarness.awaitUntil { stored() != null }
        assertEquals("ru", stored())
        // The chosen language is expected in two places: the data store and the shared-preferences
        // key "language".
        assertEquals("ru", PreferenceManager[app].getString("language", null))
        // A fresh MainActivity is built to show that the stored language is applied to the
        // configuration when an activity is created.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("ru", next.resources.configuration.locales[0].language)
        // The next screen (pop-up permission) reads in the chosen language.
        assertTrue(awaitText(next, "Всплывающие окна"))
    }

    @Test
    fun permissionScreensAskAndLeadToLogin() {
        // returningDriver without grantPermissions leads to the pop-up permission screen instead
        // of login.
        returningDriver()
        val (activity, nav) = start()
        awaitDestination(nav, R.id.popUpPermissionScreen)
        click(activity, R.id.continue_button)
        // Continue starts the overlay-permission settings for a result. The test answers
        // RESULT_CANCELED, and the flow must still move on to the other permissions.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.action)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        awaitDestination(nav, R.id.otherPermissionsScreen)
        click(activity, R.id.next_button)
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.toList().containsAll(
            listOf(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        ))
        // The permission result is fed back by hand with every requested permission granted, which
        // is what lets the flow reach login.
        activity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        awaitDestination(nav, R.id.loginScreen)
    }

    @Test
    fun loginSendsACodeOnlyForAValidNumber() {
        val (activity, nav) = toLogin()
        click(activity, R.id.continue_button)
        val error = view<TextView>(activity, R.id.error_message_phone)
        EntranceHarness.awaitUntil { error.isShown }
        assertTrue(error.isShown)
        // The error text is cleared so that the wait below sees a message produced by the short
        // number, not the one already shown.
        error.text = ""
        // "12345" under code 998 is rejected: the screen stays on login and no code is sent.
        typePhone(activity, "12345")
        click(activity, R.id.continue_button)
        EntranceHarness.awaitUntil { error.text.isNotBlank() }
        assertTrue(error.isShown)
        assertEquals(R.id.loginScreen, nav.currentDestination!!.id)
        assertTrue(backend.api.sentCodes.isEmpty())
        // A nine-digit number under code 998 is accepted, and the backend keys the sent code by
        // the full number, +998901000001.
        typePhone(activity, "901000001")
        click(activity, R.id.continue_button)
        awaitDestination(nav, R.id.verifyScreen)
        assertTrue(backend.api.sentCodes.containsKey("+998901000001"))
    }

    @Test
    fun newDriverVerifiesAfterAWrongCodeAndGoesToRegistration() {
        val (activity, nav) = toVerify("901000002")
        // "0000" is used unless it equals the sent code, in which case "1111" is used. For
        // example, a sent "0000" gives "1111" and a sent "1111" gives "0000", so the first entry
        // is always wrong.
        view<EditText>(activity, R.id.otp_view).setText("0000".takeIf { it != backend.api.sentCodes["+998901000002"] } ?: "1111")
        assertTrue(awaitText(activity, "Invalid otp"))
        assertEquals(R.id.verifyScreen, nav.currentDestination!!.id)
        // A wrong code must leave no token stored.
        assertNull(runBlocking { app.dataStoreManager.getToken().first() })
        view<EditText>(activity, R.id.otp_view).setText(backend.api.sentCodes["+998901000002"])
        awaitDestination(nav, R.id.registerInfoScreen)
        val token = runBlocking { app.dataStoreManager.getToken().first() }
        // The stored token, sent as a Bearer header, must map back to the verified phone on the
        // backend.
        assertEquals("+998901000002", backend.api.phoneOf("Bearer $token"))
    }

    @Test
    fun existingDriverVerifiesToTheMainScreen() {
        val (activity, nav) = toVerify("901000003")
        // The same phone was registered earlier (on another device).
        backend.api.drivers["+998901000003"] = stubs.backend.Driver("d3", "+998901000003", emptyMap())
        view<EditText>(activity, R.id.otp_view).setText(backend.api.sentCodes["+998901000003"])
        awaitDestination(nav, uz.unical.umid.core.R.id.mainScreen)
    }

    @Test
    fun termsOfUseShowTheServersText() {
        val (activity, nav) = toLogin()
        // The link on the login screen opens the terms screen, whose body text is expected to come
        // from the server.
        click(activity, R.id.materialTextView)
        awaitDestination(nav, R.id.termsOfUseScreen)
        assertTrue(awaitText(activity, "The driver takes orders through the app"))
    }

    @Test
    fun newDriverRegistersThroughTheWizard() {
        val phone = "+998901000004"
        // Declared with var because the activity and controller are replaced after the recreation
        // below.
        var (activity, nav) = toVerify("901000004")
        view<EditText>(activity, R.id.otp_view).setText(backend.api.sentCodes[phone])
        awaitDestination(nav, R.id.registerInfoScreen)
        click(activity, R.id.next_button)
        awaitDestination(nav, R.id.chooseCityScreen)
        assertTrue(awaitText(activity, "Tashkent"))
        // The search filters the city list: "sam" must hide Tashkent and leave Samarkand to click.
        view<EditText>(activity, R.id.search_edt).setText("sam")
        assertTrue(EntranceHarness.awaitUntil { "Tashkent" !in texts(activity) })
        clickText(activity, "Samarkand")
        click(activity, R.id.next_button)
        awaitDestination(nav, R.id.chooseAgentScreen)
        clickText(activity, "North park")
        click(activity, R.id.next_button)
        awaitDestination(nav, R.id.credentialsScreen)

        view<EditText>(activity, R.id.first_name_edt).setText("Aziz")
        view<EditText>(activity, R.id.last_name_edt).setText("Karimov")
        click(activity, R.id.date_of_birth_tv)
        // datePicker returns the open picker's validator, checked against now with a 365-day YEAR:
        // 20 years back passes and 10 years back fails.
        datePicker(activity).let { // at least 15 years old
            assertTrue(it.isValid(now() - 20 * YEAR))
            assertFalse(it.isValid(now() - 10 * YEAR))
        }
        click(activity, R.id.country_born_tv)
        // The country list is a SelectBaseModelDialog found by its tag in the current screen's
        // child fragment manager.
        fun listOpen() = screen(activity).childFragmentManager.findFragmentByTag(SelectBaseModelDialog.TAG) != null
        assertTrue(EntranceHarness.awaitUntil { listOpen() })
        // A rotation closes the open list and keeps what was typed; the country is asked for again.
        EntranceHarness.recreate().let { activity = it.first; nav = it.second }
        awaitDestination(nav, R.id.credentialsScreen)
        assertFalse(listOpen())
        click(activity, R.id.country_born_tv)
        clickText(activity, "Uzbekistan")
        // Next is pressed only once every listed field shows a value.
        awaitFilled(activity, R.id.first_name_edt, R.id.last_name_edt, R.id.date_of_birth_tv, R.id.country_born_tv)
        click(activity, R.id.next_button)
        awaitDestination(nav, R.id.detailCarScreen)

        click(activity, R.id.brand_tv)
        clickText(activity, "Kia")
        awaitFilled(activity, R.id.brand_tv)
        click(activity, R.id.model_tv)
        assertTrue(awaitText(activity, "K5"))
        // Models are listed per chosen brand, so a model of another brand must not appear.
        assertFalse("Cobalt" in texts(activity)) // only the chosen brand's models
        clickText(activity, "K5")
        view<EditText>(activity, R.id.color_edt).setText("White")
        view<EditText>(activity, R.id.numberEdt).setText("30A777AA")
        view<EditText>(activity, R.id.number_of_seats_edt).setText("4")
        click(activity, R.id.manafactured_date_tv)
        datePicker(activity).let { // the last ten years
            assertTrue(it.isValid(now() - 5 * YEAR))
            assertFalse(it.isValid(now() - 11 * YEAR))
            // now + 2 * DAY lies after today whatever the time of day, so a date that far ahead
            // must fail.
            assertFalse(it.isValid(now() + 2 * DAY))
        }
        awaitFilled(activity, R.id.model_tv, R.id.color_edt, R.id.numberEdt, R.id.number_of_seats_edt, R.id.manafactured_date_tv)
        click(activity, R.id.next_button)
        awaitDestination(nav, R.id.detailLicenseScreen)

        view<EditText>(activity, R.id.serial_number_edt).setText("AF1234567")
        click(activity, R.id.expiring_date_tv)
        datePicker(activity).let { // not yet expired
            assertTrue(it.isValid(now() + YEAR))
            assertFalse(it.isValid(now() - 2 * DAY))
        }
        click(activity, R.id.issuing_date_tv)
        datePicker(activity).let { // issued by today
            assertTrue(it.isValid(now() - YEAR))
            assertFalse(it.isValid(now() + 2 * DAY))
        }
        // issuing_country_tv is awaited although the test never sets it, so it is expected to be
        // filled in already.
        awaitFilled(activity, R.id.serial_number_edt, R.id.expiring_date_tv, R.id.issuing_date_tv, R.id.issuing_country_tv)
        click(activity, R.id.next_button)
        awaitDestination(nav, R.id.generalInformationFragment)
        assertTrue(awaitText(activity, "Karimov"))

        // A refused registration is no success: the driver stays on the review screen.
        backend.api.drivers[phone] = stubs.backend.Driver("other", phone, emptyMap())
        click(activity, R.id.confirm_button)
        // This waits up to 3000 ms for a move that must not happen; the assertion after it checks
        // that the screen stayed the same.
        EntranceHarness.awaitUntil(3_000) { nav.currentDestination?.id != R.id.generalInformationFragment }
        assertEquals(R.id.generalInformationFragment, nav.currentDestination!!.id)
        assertFalse(runBlocking { app.dataStoreManager.getIsRegistered().first() })
        // Removing the conflicting entry lets the second confirm register the driver.
        backend.api.drivers.remove(phone)

        click(activity, R.id.confirm_button)
        awaitDestination(nav, uz.unical.umid.core.R.id.mainScreen)
        // The registered fields hold the ids picked in the wizard (samarkand, park2, kia, k5) next
        // to the typed text, and the two lists pair each expected value with its key by position.
        val fields = backend.api.drivers[phone]!!.fields
        assertEquals(listOf("samarkand", "park2", "Aziz", "Karimov", "kia", "k5", "30A777AA"),
            listOf("cityId", "ownerId", "firstName", "lastName", "carBrandId", "carModelId", "govNumber").map { fields[it] })
        assertTrue(runBlocking { app.dataStoreManager.getIsRegistered().first() })
    }

    private fun now() = System.currentTimeMillis()

    private fun toLogin(): Pair<MainActivity, androidx.navigation.NavController> {
        returningDriver()
        grantPermissions()
        return start().also { awaitDestination(it.second, R.id.loginScreen) }
    }

    /**
     * Continue on a valid number sends a code for +998 followed by the given digits, so callers
     * read it back under that key.
     */
    private fun toVerify(number: String): Pair<MainActivity, androidx.navigation.NavController> {
        val (activity, nav) = toLogin()
        typePhone(activity, number)
        click(activity, R.id.continue_button)
        awaitDestination(nav, R.id.verifyScreen)
        return activity to nav
    }

    /** The driver picks Uzbekistan's code and types the number. */
    private fun typePhone(activity: MainActivity, number: String) {
        // Fixing the picker at code 998 makes the full number +998 followed by the typed digits.
        view<CountryCodePicker>(activity, R.id.ccp).setCountryForPhoneCode(998)
        view<EditText>(activity, R.id.et_phone).setText(number)
    }

    companion object {
        /**
         * DAY is 86,400,000 ms, and YEAR is 365 such days (31,536,000,000 ms) with leap days
         * ignored, which is precise enough for the date checks above.
         */
        private const val DAY = 24 * 3600 * 1000L
        private const val YEAR = 365 * DAY

        @BeforeClass
        @JvmStatic
        fun startBackend() = EntranceHarness.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = EntranceHarness.stopBackend()
    }
}

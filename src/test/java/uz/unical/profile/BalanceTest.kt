package uz.unical.profile

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.profile.data.enums.MenuItems
import uz.unical.core.utils.moneyFormat
import uz.unical.domain.utils.TaxiUtils

/** The balance, a deposit and a withdrawal with a card, each confirmed; a withdrawal beyond the balance is refused. */
@RunWith(RobolectricTestRunner::class)
class BalanceTest : ProfileHarness() {

    private lateinit var screen: Fragment

    /**
     * Builds the expected text with the app's own money format and currency, so comparisons match
     * however amounts are grouped.
     */
    private fun shown(amount: Double) = activity.getString(R.string.money_string_sum, amount.moneyFormat(), TaxiUtils.CURRENCY.value)

    /** Signs in with a verified card and opens the balance from the profile menu. */
    private fun openBalance() {
        openProfile()
        val number = "8600123412341234"
        post("card", JSONObject().put("number", number).put("expireDate", "12/30"), token)
        post("card/verify", JSONObject().put("number", number).put("otp", backend.api.sentCardCodes[number]), token)
        openMenu(MenuItems.MENU_BALANCE)
        await(R.id.balanceScreen)
        screen = current()
        // The balance loads asynchronously, so the text is polled until it shows zero.
        until("balance") { text(R.id.balance_text) == shown(0.0) }
    }

    /** Opens the sheet of [button], picks the card, enters [amount] and sends it. */
    private fun send(button: Int, amount: String): DialogFragment {
        view<View>(button).performClick()
        lateinit var sheet: DialogFragment
        until("transaction sheet with the card") {
            sheet = screen.childFragmentManager.findFragmentByTag("balance_transaction_dialog") as DialogFragment
            // Waits until the card list has its single row, so the click below has something to
            // hit.
            sheet.requireView().child<RecyclerView>(R.id.recycler).adapter!!.itemCount == 1
        }
        // Row 0 is the only card.
        clickRow(sheet.requireView().child(R.id.recycler), 0)
        sheet.requireView().child<EditText>(R.id.amount).setText(amount)
        sheet.requireView().child<View>(R.id.done_button).performClick()
        return sheet
    }

    private fun transact(button: Int, amount: String) {
        val sheet = send(button, amount)
        lateinit var confirm: DialogFragment
        until("confirm sheet") {
            confirm = sheet.childFragmentManager.findFragmentByTag("confirm_transaction_bottom_sheet_dialog") as DialogFragment
            confirm.view != null
        }
        confirm.requireView().child<View>(R.id.state_button).performClick()
        // The sheet is removed only after the confirmation goes through; waiting here keeps the
        // next transaction from finding the old sheet.
        until("sheet closed") { screen.childFragmentManager.findFragmentByTag("balance_transaction_dialog") == null }
    }

    /** A rotation with the confirmation open closes it, and the transaction sheet under it, back to the balance. */
    @Test
    fun confirmationClosesWhenARotationRebuildsTheScreen() {
        openBalance()
        val sheet = send(R.id.deposit, "50000")
        until("confirm sheet") { sheet.childFragmentManager.findFragmentByTag("confirm_transaction_bottom_sheet_dialog")?.view != null }
        recreate()
        await(R.id.balanceScreen)
        // No child fragments left means both the confirmation and the transaction sheet under it
        // were closed.
        until("sheets closed") { current().childFragmentManager.fragments.isEmpty() }
    }

    @Test
    fun depositAndWithdrawWithACardThenConfirm() {
        openBalance()
        transact(R.id.deposit, "50000")
        until("balance after deposit") { text(R.id.balance_text) == shown(50000.0) }
        transact(R.id.withdraw, "20000")
        until("balance after withdrawal") { text(R.id.balance_text) == shown(30000.0) }
        // On the server, 50 000 deposited minus 20 000 withdrawn leaves 30 000.
        assertEquals(30000.0, backend.api.drivers[phone]!!.balance, 0.0)
    }

    @Test
    fun withdrawalBeyondTheBalanceIsRefused() {
        openBalance()
        val sheet = send(R.id.withdraw, "1000")
        val done = sheet.requireView().child<View>(R.id.done_button)
        val answered = System.currentTimeMillis() + 2000
        // No event marks a refusal, so the test waits 2 s of wall time for the server's answer to
        // arrive.
        until("the server's answer") { System.currentTimeMillis() > answered }
        // After the refusal the done button stays enabled, and no confirmation sheet is opened.
        assertTrue(done.isEnabled)
        assertNull(sheet.childFragmentManager.findFragmentByTag("confirm_transaction_bottom_sheet_dialog"))
        assertTrue(backend.api.drivers[phone]!!.payments.isEmpty())
        assertEquals(shown(0.0), text(R.id.balance_text))
    }
}

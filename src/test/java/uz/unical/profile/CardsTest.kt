package uz.unical.profile

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.profile.data.enums.MenuItems

/** J24: cards listed, added and verified with the code, one set main, one deleted by swipe with undo. */
@RunWith(RobolectricTestRunner::class)
class CardsTest : ProfileHarness() {

    private fun cards() = backend.api.drivers[phone]!!.cards

    private fun addCard(number: String) {
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.add, 0)
        await(R.id.addCardsFragment)
        view<EditText>(R.id.card_number).setText(number)
        view<EditText>(R.id.card_valid_date).setText("1230")
        view<View>(R.id.add_card_button).performClick()
        until("code field") { view<View>(R.id.otp).visibility == View.VISIBLE }
        view<EditText>(R.id.otp).setText(backend.api.sentCardCodes[number])
        view<View>(R.id.add_card_button).performClick()
        await(R.id.cardListScreen)
    }

    private fun recycler() = view<RecyclerView>(R.id.recycler)

    @Test
    fun addVerifySetMainAndDeleteWithUndo() {
        openProfile()
        openMenu(MenuItems.MENU_CARDS)
        await(R.id.cardListScreen)
        addCard("8600111122223333")
        addCard("8600444455556666")
        until("two cards listed") { recycler().adapter!!.itemCount == 2 }
        assertEquals(listOf(true, false), cards().map { it["isMain"] })

        layout(recycler())
        recycler().findViewHolderForAdapterPosition(1)!!.itemView.child<View>(R.id.checker).performClick()
        until("second card main on the server") { cards().map { it["isMain"] } == listOf(false, true) }

        // The swipe as ItemTouchHelper reports it, then undo from the snackbar.
        val helper = (0 until recycler().itemDecorationCount).map { recycler().getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        fun swipe() {
            layout(recycler())
            callback.onSwiped(recycler().findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
            until("card removed from the list") { recycler().adapter!!.itemCount == 1 }
        }
        swipe()
        val undo = activity.window.decorView.child<View>(com.google.android.material.R.id.snackbar_action)
        assertEquals(activity.getString(R.string.undo), (undo as android.widget.TextView).text.toString())
        undo.performClick()
        until("card restored") { recycler().adapter!!.itemCount == 2 }
        assertEquals(2, cards().size)

        swipe()
        until("deleted on the server after the snackbar times out", 20_000) { cards().size == 1 }
        assertEquals("8600444455556666", cards().single()["number"])
    }
}

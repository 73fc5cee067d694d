package uz.unical.profile

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.unical.profile.ui.cards.adapters.CardsAdapter
import uz.unical.profile.data.enums.MenuItems

/** Cards listed, added and verified with the code, one set main, one deleted by swipe with undo. */
@RunWith(RobolectricTestRunner::class)
class CardsTest : ProfileHarness() {

    private fun cards() = backend.api.drivers[phone]!!.cards

    private fun addCard(number: String) {
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.add, 0)
        await(R.id.addCardsFragment)
        view<EditText>(R.id.card_number).setText(number)
        view<EditText>(R.id.card_valid_date).setText("1230")
        view<View>(R.id.add_card_button).performClick()
        // The code field appears only after the first click has been accepted.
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
        // The first card added becomes main; the second does not.
        assertEquals(listOf(true, false), cards().map { it["isMain"] })

        // Lays out the list so view holders exist for the positions looked up below.
        layout(recycler())
        recycler().findViewHolderForAdapterPosition(1)!!.itemView.child<View>(R.id.checker).performClick()
        until("second card main on the server") { cards().map { it["isMain"] } == listOf(false, true) }
        // A refused "set main" (the card is gone on the server) leaves the main card as it was.
        val gone = cards().removeAt(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // earlier snackbars gone
        layout(recycler())
        recycler().findViewHolderForAdapterPosition(0)!!.itemView.child<View>(R.id.checker).performClick()
        until("refusal shown, second card still main") {
            activity.window.decorView.findViewById<android.widget.TextView>(R.id.message)?.text == "No such card" &&
                (recycler().adapter as CardsAdapter).currentList.map { it.isMain } == listOf(false, true)
        }
        // The card goes back to index 0, so the later swipes find both cards on the server.
        cards().add(0, gone)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        // The swipe as ItemTouchHelper reports it, then undo from the snackbar.
        val helper = (0 until recycler().itemDecorationCount).map { recycler().getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
        // The callback sits in a private field, so it is read by reflection; calling onSwiped
        // directly stands in for a touch gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        fun swipe(left: Int) {
            layout(recycler())
            // Every swipe removes whatever card is at position 0.
            callback.onSwiped(recycler().findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
            until("card removed from the list") { recycler().adapter!!.itemCount == left }
        }
        swipe(1)
        val undo = activity.window.decorView.child<View>(com.google.android.material.R.id.snackbar_action)
        assertEquals(activity.getString(R.string.undo), (undo as android.widget.TextView).text.toString())
        undo.performClick()
        until("card restored") { recycler().adapter!!.itemCount == 2 }
        // After undo, the server still has both cards, so nothing was deleted there.
        assertEquals(2, cards().size)

        swipe(1)
        swipe(0) // inside the first one's undo time
        // Deletions reach the server only after the snackbar times out, so this waits up to 20 s.
        until("both deleted on the server after the snackbar times out", 20_000) { cards().isEmpty() }
    }
}

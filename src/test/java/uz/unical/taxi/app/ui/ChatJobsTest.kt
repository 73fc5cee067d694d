/*
 * Checks the current order's chat. An order is offered with twelve earlier messages, accepted, and
 * the driver goes online. The chat is opened from the accepted order's sheet, and the test checks
 * paging, sending and an incoming message.
 */
package uz.unical.taxi.app.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.taxi.app.R

/** The chat of the current order. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest : OrdersHarness() {

    @Test
    fun messagesPageInASentOneReachesTheServerAndAnIncomingOneAppears() {
        startSignedIn("+998901000014")
        val id = backend.offerOrder(41.3264 to 69.2284, null, 20000.0)
        (1..12).forEach { backend.sendMessage("earlier $it", id, phone) }
        acceptFromList("Chorsu")
        goOnlineWithService(current().requireView())
        await("its sheet") { sheet("fragment_order_accepted")?.view != null }
        tap(sheet("fragment_order_accepted")!!.requireView().find<View>(R.id.message_layout))
        at(R.id.chatScreen)
        val chat = current().requireView()
        val list = chat.find<RecyclerView>(R.id.recycler)
        // Only rows that have a message text are counted.
        fun shown() = rows(list).mapNotNull { it.findViewById<TextView>(R.id.message_text)?.text?.toString() }
        // 10 a page: the second page comes in as the first is shown
        await("both pages") { shown().containsAll(listOf("earlier 1", "earlier 12")) }

        chat.find<TextView>(R.id.input).text = "On my way"
        tap(chat.find<View>(R.id.send))
        // The input is cleared and the sent text must come back in the listed messages.
        await("sent, cleared and listed from the server") { chat.find<TextView>(R.id.input).text.isEmpty() && "On my way" in shown() }

        backend.sendMessage("The client waits at the gate", id, phone)
        await("incoming shown") { "The client waits at the gate" in shown() }
        // 12 earlier messages, one sent and one incoming make 14, so the sent message is listed
        // only once.
        assertEquals(14, list.adapter!!.itemCount)
    }
}

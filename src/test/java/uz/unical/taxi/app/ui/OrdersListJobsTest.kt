package uz.unical.taxi.app.ui

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.taxi.app.R

/** The orders list: pending orders accepted from it, the active ones, one started from its details. */
@RunWith(RobolectricTestRunner::class)
class OrdersListJobsTest : OrdersHarness() {

    @Test
    fun pendingOrdersAreAcceptedAndTheSecondIsStartedFromItsDetails() {
        val main = startSignedIn("+998901000013")
        val chorsu = backend.offerOrder(41.3264 to 69.2284, null, 20000.0)
        val station = backend.offerOrder(41.2925 to 69.2876, null, 15000.0)
        acceptFromList("Chorsu")
        assertEquals("driverAccepted", orderOnServer(chorsu)["state"])
        // Gives the start shown on the main screen's accepted-order sheet, or null while that
        // sheet or its view is missing.
        fun accepted() = sheet("fragment_order_accepted")?.view?.find<View>(R.id.location)?.find<TextView>(R.id.data)?.text?.toString()
        await("its sheet") { accepted() == "Chorsu" }
        acceptFromList("Tashkent station")
        assertEquals("driverAccepted", orderOnServer(station)["state"])

        val list = openOrders()
        // Active rows are told apart from pending ones because only they have an order_time view.
        fun active() = rows(list).filter { it.findViewById<View>(R.id.order_time) != null }
        await("both active") { active().size == 2 }
        tap(active().first { it.find<TextView>(R.id.location).text.toString() == "Tashkent station" })
        at(R.id.fragmentOrderDetails)
        val start = current().requireView().find<View>(R.id.start_button)
        await("start offered") { start.isEnabled }
        tap(start)
        await("started") { main.viewModel.orderState.value?.id == station }
        // The first back leaves the details for the list, and the second leaves the list for the
        // main screen.
        back()
        back()
        at(R.id.mainScreen)
        await("the started order is the current one") { accepted() == "Tashkent station" }
    }

    @Test
    fun anOrderCancelledBeforeItsAcceptIsRefusedAndTheListStays() {
        startSignedIn("+998901000113")
        val id = backend.offerOrder(41.3264 to 69.2284, null, 20000.0)
        val list = openOrders()
        await("pending") { pendingRow(list, "Chorsu") != null }
        val accept = pendingRow(list, "Chorsu")!!.find<View>(R.id.accept_button)
        // The order is cancelled on the server after its accept button was found, so the tap acts
        // on an offer that is no longer open.
        backend.cancelOrder(id)
        tap(accept)
        await("refusal said") { "Order cancelled" in texts() }
        assertEquals(R.id.fragmentOrderActive, nav.currentDestination?.id)
    }
}

package uz.unical.taxi.app.ui

import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ncorti.slidetoact.SlideToActView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import uz.unical.domain.utils.CurrentOrder
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.SphericalUtil
import uz.unical.taxi.app.R
import uz.unical.taxi.app.service.FCM
import uz.unical.taxi.app.ui.adapters.ReasonAdapter
import uz.unical.taxi.app.ui.dialogs.OrderCancelDialog
import uz.unical.taxi.app.ui.fragments.FragmentOrderAccepted
import uz.unical.taxi.app.ui.fragments.FragmentOrderCompleted
import uz.unical.taxi.app.ui.fragments.FragmentOrderInProcess
import uz.unical.taxi.app.ui.fragments.FragmentOrderRate
import uz.unical.taxi.app.ui.fragments.FragmentOrderWait

/** A new order offered, accepted or ignored; an accepted order driven through its life; cancelled with a reason. */
@RunWith(RobolectricTestRunner::class)
class OrderLifeJobsTest : OrdersHarness() {

    private lateinit var screen: MainScreen

    private inline fun <reified T : Fragment> awaitSheet(): View = awaitSheet(T::class.java).requireView()

    fun awaitSheet(type: Class<out Fragment>): Fragment {
        fun find() = screen.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.view != null }
        await("sheet ${type.simpleName}") { find() != null }
        return find()!!
    }

    private fun slide(sheet: View) {
        val button = sheet.findViewById<SlideToActView>(R.id.swipe_button)!!
        button.onSlideCompleteListener!!.onSlideComplete(button)
    }

    /** Lays the list out (nothing measures it under Robolectric) and clicks its row. */
    private fun tap(list: RecyclerView, row: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // one click a second
        list.getChildAt(row).performClick()
    }

    private fun confirm() {
        await("confirm dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun newOrderShown() = screen.requireView().findViewById<View>(R.id.ignore)?.isShown == true

    /** The dispatcher offers an order (again, if the socket lost it); returns the id the online driver's sheet shows. */
    private fun offer(to: Pair<Double, Double>): String {
        var tick = 0
        await("new order sheet", 30) {
            if (tick++ % 80 == 0) backend.offerOrder(41.31 to 69.24, to, 15000.0)
            newOrderShown()
        }
        return screen.viewModel.newOrderState.value!!.id!!
    }

    private fun online(phone: String) {
        screen = startSignedIn(phone)
        goOnlineWithService(screen.requireView())
    }

    private fun serverState(id: String, state: String) = await("server: $state") { orderOnServer(id)["state"] == state }

    @Test
    fun aNewOrderIsShownIgnoreDeclinesItAcceptTakesIt() {
        online("+998901000110")
        val ignored = offer(41.33 to 69.26)
        click(screen.requireView(), R.id.ignore)
        await("sheet hidden") { !newOrderShown() }
        assertEquals("searchingDrivers", orderOnServer(ignored)["state"])
        val id = offer(41.32 to 69.25)
        click(screen.requireView(), R.id.accept_button)
        serverState(id, "driverAccepted")
        awaitSheet<FragmentOrderAccepted>()
        assertEquals("searchingDrivers", orderOnServer(ignored)["state"])
    }

    /** The dispatcher's order priced by the app: the offer's start and route past the free km, the waiting past the free minutes. */
    @Test
    fun anOrderGoesFromArrivalToRatingAndEachStepReachesTheServer() {
        online("+998901000111")
        val to = 41.337 to 69.24
        val id = offer(to)
        click(screen.requireView(), R.id.accept_button)
        slide(awaitSheet<FragmentOrderAccepted>())
        serverState(id, "driverArrived")
        val wait = awaitSheet<FragmentOrderWait>()
        // the tariff's 3 free minutes count down, the paid waiting stays at 00:00
        await("free waiting countdown") { wait.findViewById<TextView>(R.id.title_waiting)!!.text.matches(Regex("0[23]:\\d\\d")) }
        assertEquals("00:00", wait.findViewById<TextView>(R.id.title)!!.text.toString())
        // arrived two minutes more than the free ones ago, the driver standing at the pickup
        val fcm = Robolectric.buildService(FCM::class.java).create().get() // its sources are the app's own
        await("tariff loaded") { runBlocking { fcm.planDBSource.getPlanCity("economy", "tashkent") } != null }
        val plan = runBlocking { fcm.planDBSource.getPlanCity("economy", "tashkent")!! }
        val arrived = System.currentTimeMillis() - ((plan.freeWaitingTime + 2) * 60_000).toLong()
        runBlocking { fcm.orderDBSource.setOrderState(id, "driverArrived", arrived) }
        await("arrival moved back") { CurrentOrder.driverArrivedAt == arrived }
        // the driver's last fix at the pickup: the taximeter goes on from it every few seconds
        DomainState.lastLocation = Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.31; longitude = 69.24; time = arrived }
        val ticked = System.currentTimeMillis() + 7000
        await("the taximeter's ticks at the pickup") { System.currentTimeMillis() > ticked }
        slide(wait)
        serverState(id, "inProcess")
        val ride = awaitSheet<FragmentOrderInProcess>()
        tap(ride.findViewById(R.id.recycler)!!, 0); confirm()
        await("destination reached on the server") { (orderOnServer(id)["destinationLocations"] as List<*>).all { (it as Map<*, *>)["reached"] == true } }
        click(ride, R.id.wait_layout); confirm()
        serverState(id, "waiting")
        click(ride, R.id.wait_layout); confirm()
        serverState(id, "inProcess")
        slide(ride)
        serverState(id, "completed")
        val summary = awaitSheet<FragmentOrderCompleted>()
        val route = SphericalUtil.computeDistanceBetween(41.31, 69.24, to.first, to.second) / 1000
        val priced = plan.starterPrice + (route - plan.freeStarterKm) * plan.perKmPrice + 2 * plan.waitingPrice
        fun shown() = summary.findViewById<TextView>(R.id.money)!!.text.filter { it.isDigit() }.toString().toDoubleOrNull() ?: 0.0
        // shown to the nearest hundred, a minute's slack for the test's own steps
        await("priced summary near $priced") { shown() in priced - 50..priced + plan.waitingPrice + 50 }
        await("priced on the server") { orderOnServer(id)["price"] == runBlocking { fcm.orderDBSource.getById(id)!!.price } }
        assertEquals(listOf("start", "driving", "waiting"), (orderOnServer(id)["priceDetails"] as List<*>).map { (it as Map<*, *>)["type"] })
        click(summary, R.id.proceed)
        click(awaitSheet<FragmentOrderRate>(), R.id.rate_button)
        await("rated on the server") { orderOnServer(id)["driverRatedAt"] != null }
    }

    @Test
    fun cancelSendsTheReasonStillSelected() = cancel("+998901000112", listOf(0, 1, 1)) { id ->
        assertEquals(listOf("noshow"), orderOnServer(id)["cancelReasonIds"])
        assertEquals("The client did not come", orderOnServer(id)["driverCancelComment"])
    }

    /** With no reason left selected, the typed text is the reason sent. */
    @Test
    fun cancelSendsTheTypedTextWhenNoReasonStaysSelected() = cancel("+998901000114", listOf(0, 0)) { id ->
        assertEquals("Tyre burst", orderOnServer(id)["driverCancelComment"])
    }

    /** A rotation with the cancel dialog open closes the dialog; the accepted order stays on the screen. */
    @Test
    fun cancelDialogClosesWhenARotationRebuildsTheScreen() {
        online("+998901000117")
        offer(41.34 to 69.27)
        click(screen.requireView(), R.id.accept_button)
        val accepted = awaitSheet(FragmentOrderAccepted::class.java)
        click(accepted.requireView(), R.id.cancel_layout)
        await("cancel dialog") { accepted.childFragmentManager.findFragmentByTag("order_cancel_dialog")?.view != null }
        recreate()
        await("main screen again") { current().view != null }
        screen = current() as MainScreen
        assertNull(awaitSheet(FragmentOrderAccepted::class.java).childFragmentManager.findFragmentByTag("order_cancel_dialog"))
    }

    /** Cancels an accepted order with the reasons at [taps] flipped in turn and a text typed. */
    private fun cancel(phone: String, taps: List<Int>, sent: (String) -> Unit) {
        online(phone)
        val id = offer(41.33 to 69.26)
        click(screen.requireView(), R.id.accept_button)
        val accepted = awaitSheet(FragmentOrderAccepted::class.java)
        click(accepted.requireView(), R.id.cancel_layout)
        fun dialog() = accepted.childFragmentManager.findFragmentByTag("order_cancel_dialog")?.view
        await("reasons listed") { dialog()?.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount == 2 }
        val list = dialog()!!.findViewById<RecyclerView>(R.id.recycler)!!
        fun tap(i: Int) {
            val selected = (list.adapter as ReasonAdapter).currentList[i].isSelected
            tap(list, i)
            await("reason $i flipped") { (list.adapter as ReasonAdapter).currentList[i].isSelected != selected }
        }
        taps.forEach(::tap)
        dialog()!!.findViewById<TextView>(R.id.reason_input)!!.text = "Tyre burst"
        click(dialog()!!, R.id.button)
        serverState(id, "cancelled")
        sent(id)
    }

    /** The dispatcher's cancel (socket changedOrder) takes the accepted order's sheet off the screen. */
    @Test
    fun anOrderCancelledByTheDispatcherLeavesTheScreen() {
        online("+998901000113")
        val id = offer(41.32 to 69.25)
        click(screen.requireView(), R.id.accept_button)
        awaitSheet<FragmentOrderAccepted>()
        serverState(id, "driverAccepted")
        backend.cancelOrder(id, "Client changed plans")
        await("sheet gone") { screen.childFragmentManager.fragments.none { it is FragmentOrderAccepted && it.view != null } }
    }
}

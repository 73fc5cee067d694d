package uz.unical.taxi.app.service

import android.app.Notification
import android.content.Context
import android.os.Vibrator
import android.view.WindowManagerGlobal
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.json.JSONObject
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.utils.CurrentOrder
import uz.unical.domain.utils.SphericalUtil
import uz.unical.taxi.app.R
import uz.unical.taxi.app.service.ServiceHarness.app
import uz.unical.taxi.app.service.ServiceHarness.await
import uz.unical.taxi.app.service.ServiceHarness.backend
import uz.unical.taxi.app.service.ServiceHarness.drive

@RunWith(RobolectricTestRunner::class)
class DriverServiceTest {

    @After
    fun tearDown() = ServiceHarness.stopService()

    /** An active driver's app starts the service; fixes pass the filters and reach the server. */
    @Test
    fun activeDriverStartsTheServiceAndItsFixesReachTheServer() {
        ServiceHarness.registerDriver("+998901110018")
        val service = ServiceHarness.startAppAndService()
        val foreground = shadowOf(service).lastForegroundNotification
        assertNotNull(foreground)
        assertEquals(Notification.FLAG_FOREGROUND_SERVICE, foreground.flags and Notification.FLAG_FOREGROUND_SERVICE)
        // A slow drive north: the first fix seeds the filter, the next plausible ones are waited out.
        val driver = backend.api.drivers.getValue("+998901110018")
        drive("a coordinate reached the server", 41.3111, 69.2797) { driver.location != null }
        assertEquals(41.3111, (driver.location!!["latitude"] as Number).toDouble(), 1e-3)
        assertEquals(69.2797, (driver.location!!["longitude"] as Number).toDouble(), 1e-3)
    }

    /** With the app in the background, a new order rings, vibrates (setting on) and shows over other apps. */
    @Test
    fun newOrderAlertsTheDriverOverOtherApps() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowSettings.setCanDrawOverlays(true)
        ServiceHarness.registerDriver("+998901120018")
        runBlocking { app.dataStoreManager.setCanVibrate(true) }
        val service = ServiceHarness.startAppAndService()
        ServiceHarness.activity.pause().stop()
        await("popup over other apps and vibration setting read") { popup() != null && service.canVibrate }

        val title = app.getString(uz.unical.umid.core.R.string.new_order)
        offer(ServiceHarness.fcm(), 41.3264 to 69.2284, 41.2925 to 69.2876, 15000.0)
        await("notification") { ServiceHarness.notificationTexts().contains("$title: Chorsu") }
        await("popup shows the pickup") { popup()?.findViewById<TextView>(R.id.address)?.text.toString() == "Chorsu" }
        await("new-order sound") { service.newOrderMediaPlayer?.isPlaying == true }
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertArrayEquals(longArrayOf(0, 1000, 400, 1000, 400, 1000), shadowOf(vibrator).pattern)
    }

    private fun popup() = WindowManagerGlobal.getInstance().windowViews.lastOrNull { it.findViewById<TextView>(R.id.address) != null }

    /** Driving into a station (loaded with the main screen's sources) joins it on the server. */
    @Test
    fun enteringAStationJoinsIt() {
        ServiceHarness.registerDriver("+998901130018")
        val service = ServiceHarness.startAppAndService()
        await("stations loaded") { service.stations.isNotEmpty() }
        val driver = backend.api.drivers.getValue("+998901130018")
        drive("joined Chorsu", 41.325, 69.228) { driver.stationId == "chorsu" }
    }

    /**
     * The current order's price follows the server (socket and push); a change for another
     * order is ignored.
     */
    @Test
    fun priceChangesFromTheServerUpdateOnlyTheCurrentOrder() {
        ServiceHarness.registerDriver("+998901140018")
        ServiceHarness.startAppAndService()
        val fcm = ServiceHarness.fcm()
        val other = offer(fcm, 41.3111 to 69.2797, 41.2925 to 69.2876, 9000.0)
        val id = offer(fcm, 41.3264 to 69.2284, 41.2925 to 69.2876, 15000.0)
        current(fcm, id) { it.copy(state = OrderState.DRIVER_ACCEPTED.value) }

        backend.changeOrderPrice(other, 12000.0)
        backend.changeOrderPrice(id, 21000.0)
        await("socket price") { price(fcm, id) == 21000.0 }
        assertEquals(9000.0, price(fcm, other), 0.0)
        ServiceHarness.push(fcm, "updatedOrderPrice", JSONObject().put("data", JSONObject().put("orderId", id).put("price", 23000.0)))
        await("push price") { price(fcm, id) == 23000.0 }
    }

    /** During a ride the fixes are recorded against the order and the taximeter prices the distance. */
    @Test
    fun rideTrackIsRecordedAndPriced() {
        ServiceHarness.registerDriver("+998901150018")
        ServiceHarness.startAppAndService()
        val fcm = ServiceHarness.fcm()
        val (lat, lng) = 41.3111 to 69.2797
        val id = offer(fcm, lat to lng, null, 8000.0)
        await("tariff loaded") { runBlocking { fcm.planDBSource.getPlanCity("economy", "tashkent") } != null }
        val plan = runBlocking { fcm.planDBSource.getPlanCity("economy", "tashkent")!! }
        val now = System.currentTimeMillis()
        current(fcm, id) { it.copy(state = OrderState.IN_PROCESS.value, driverAcceptedAt = now, driverArrivedAt = now, inProcessAt = now) }
        // Straight north from the pickup, a 55.6 m fix every 2.1 s (26.5 m/s). The first fix seeds the filter and
        // the first location is taken after three more plausible steps, so the ride counts from the sixth fix.
        val fixes = 55
        val step = 0.0005
        var recorded = false
        drive("track driven and recorded", lat, lng, step, timeoutMs = 180_000) {
            recorded = recorded || runBlocking { fcm.orderDBSource.getRange(200, id).isNotEmpty() }
            it >= fixes && recorded
        }
        val track = SphericalUtil.computeDistanceBetween(lat + 5 * step, lng, lat + (fixes - 1) * step, lng)
        fun distance() = runBlocking { fcm.orderDBSource.getById(id)!!.distance }
        await("the last fixes counted", 30_000) { distance() > track * 0.9 }
        Thread.sleep(5000) // the taximeter's next ticks, with no new fix
        val counted = distance()
        assertEquals(track, counted, track * 0.1)
        val priced = plan.starterPrice + (counted / 1000 - plan.freeStarterKm) * plan.perKmPrice
        assertEquals(priced, price(fcm, id), plan.perKmPrice / 100)
        // Rule: the taximeter, not the server, prices an order without destination.
        backend.changeOrderPrice(id, 99000.0)
        Thread.sleep(1500)
        assertEquals(priced, price(fcm, id), plan.perKmPrice / 100)
    }

    /** Offers an order until the app has stored it (an offer may come before the socket is up). */
    private fun offer(fcm: FCM, from: Pair<Double, Double>, to: Pair<Double, Double>?, price: Double): String {
        var id = ""
        var tries = 0
        await("offer stored", 30_000) {
            if (tries++ % 80 == 0) id = backend.offerOrder(from, to, price)
            runBlocking { fcm.orderDBSource.getById(id) } != null
        }
        return id
    }

    /** Makes the offered order (stored by the app when it came) the current one, changed by [change]. */
    private fun current(fcm: FCM, id: String, change: (EntityOrder) -> EntityOrder): EntityOrder {
        val order = change(runBlocking { fcm.orderDBSource.getById(id)!! })
        runBlocking {
            fcm.orderDBSource.deleteById(id)
            fcm.orderDBSource.insert(order)
            fcm.datastoreSource.setCurrentOrderId(id)
        }
        await("current order") { CurrentOrder.id == id }
        return order
    }

    private fun price(fcm: FCM, id: String) = runBlocking { fcm.orderDBSource.getById(id)!!.price }

    companion object {
        @BeforeClass
        @JvmStatic
        fun start() = ServiceHarness.startBackend()

        @AfterClass
        @JvmStatic
        fun stop() = ServiceHarness.stopBackend()
    }
}

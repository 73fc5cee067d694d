package uz.unical.taxi.app.service

import android.app.Notification
import android.content.Context
import android.os.Vibrator
import android.view.WindowManagerGlobal
import android.widget.TextView
import kotlinx.coroutines.runBlocking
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
import uz.unical.domain.data.enums.OrderType
import uz.unical.domain.data.enums.PriceDetailType
import uz.unical.domain.utils.CurrentOrder
import uz.unical.taxi.app.R
import uz.unical.taxi.app.service.ServiceHarness.app
import uz.unical.taxi.app.service.ServiceHarness.await
import uz.unical.taxi.app.service.ServiceHarness.backend
import uz.unical.taxi.app.service.ServiceHarness.drive

@RunWith(RobolectricTestRunner::class)
class DriverServiceTest {

    /** J18: an active driver's app starts the service; fixes pass the filters and reach the server. */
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

    /** J18: with the app in the background, a new order rings, vibrates (setting on) and shows over other apps. */
    @Test
    fun newOrderAlertsTheDriverOverOtherApps() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowSettings.setCanDrawOverlays(true)
        ServiceHarness.registerDriver("+998901120018")
        runBlocking { app.dataStoreManager.setCanVibrate(true) }
        val service = ServiceHarness.startAppAndService()
        ServiceHarness.activity.pause().stop()
        await("popup over other apps and vibration setting read") { popup() != null && service.canVibrate }

        backend.offerOrder(41.3264 to 69.2284, 41.2925 to 69.2876, 15000.0)
        val title = app.getString(uz.unical.umid.core.R.string.new_order)
        await("notification") { ServiceHarness.notificationTexts().contains("$title: Chorsu") }
        await("popup shows the pickup") { popup()?.findViewById<TextView>(R.id.address)?.text.toString() == "Chorsu" }
        await("new-order sound") { service.newOrderMediaPlayer?.isPlaying == true }
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertArrayEquals(longArrayOf(0, 1000, 400, 1000, 400, 1000), shadowOf(vibrator).pattern)
    }

    private fun popup() = WindowManagerGlobal.getInstance().windowViews.lastOrNull { it.findViewById<TextView>(R.id.address) != null }

    /** J18: driving into a station (loaded with the main screen's sources) joins it on the server. */
    @Test
    fun enteringAStationJoinsIt() {
        ServiceHarness.registerDriver("+998901130018")
        val service = ServiceHarness.startAppAndService()
        await("stations loaded") { service.stations.isNotEmpty() }
        val driver = backend.api.drivers.getValue("+998901130018")
        drive("joined Chorsu", 41.325, 69.228) { driver.stationId == "chorsu" }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun start() = ServiceHarness.startBackend()

        @AfterClass
        @JvmStatic
        fun stop() = ServiceHarness.stopBackend()
    }
}

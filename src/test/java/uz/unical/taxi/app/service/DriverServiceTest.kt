package uz.unical.taxi.app.service

import android.app.Notification
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import uz.unical.taxi.app.service.ServiceHarness.app
import uz.unical.taxi.app.service.ServiceHarness.await
import uz.unical.taxi.app.service.ServiceHarness.backend

@RunWith(RobolectricTestRunner::class)
class DriverServiceTest {

    /** J18: an active driver's app starts the service; fixes pass the filters and reach the server. */
    @Test
    fun activeDriverStartsTheServiceAndItsFixesReachTheServer() {
        ServicesHelper.instance = ServicesHelper()
        ServiceHarness.registerDriver("+998901110018")
        val service = ServiceHarness.startAppAndService()
        val foreground = shadowOf(service).lastForegroundNotification
        assertNotNull(foreground)
        assertEquals(Notification.FLAG_FOREGROUND_SERVICE, foreground.flags and Notification.FLAG_FOREGROUND_SERVICE)

        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val driver = backend.api.drivers.getValue("+998901110018")
        // A slow drive north, a fix every 2.1 s (the requested interval), 5 m apart: the first
        // seeds the filter, the next plausible ones are waited out before one is accepted.
        var i = 0
        await("a coordinate reached the server", 60_000) {
            if (i++ % 42 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(2100))
                shadowOf(locationManager).simulateLocation(fix(41.3111 + i / 42 * 0.000045, 69.2797))
            }
            driver.location != null
        }
        assertEquals(41.3111, (driver.location!!["latitude"] as Number).toDouble(), 1e-3)
        assertEquals(69.2797, (driver.location!!["longitude"] as Number).toDouble(), 1e-3)
    }

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        accuracy = 5f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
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

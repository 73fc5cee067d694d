package uz.unical.taxi.app.service

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import java.time.Duration
import mad.location.manager.lib.Interfaces.LocationServiceInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import uz.unical.domain.utils.TaxiUtils
import uz.unical.taxi.app.TaxiLocationManager
import uz.unical.taxi.app.service.ServiceHarness.app

/** Rules of the location filter that DriverService's fixes pass (smoothing off: the plausibility rules alone). */
@RunWith(RobolectricTestRunner::class)
class LocationFilterTest {

    @Test
    fun firstFixWaitsForPlausibleStepsAndJumpsOrRepeatsAreDropped() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The manager is an object: this test starts it afresh, as a new process would.
        listOf("lastLocation" to null, "waitingFirstLocation" to null, "skip" to 3).forEach { (name, value) ->
            TaxiLocationManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        val accepted = mutableListOf<Double>()
        val listener = object : LocationServiceInterface {
            override fun locationChanged(location: Location?) = synchronized(accepted) { accepted += location!!.latitude }
        }
        TaxiUtils.filterEnabled = false
        try {
            TaxiLocationManager.stop()
            TaxiLocationManager.reset()
            TaxiLocationManager.start()
            TaxiLocationManager.addInterface(listener)
            val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // A fix every 3 s (100 m allowed at 120 km/h); 0.0001° of latitude is 11 m, 0.01° is 1.1 km.
            val start = System.currentTimeMillis()
            listOf(41.3100, 41.3101, 41.3200, 41.3201, 41.3202, 41.3203, 41.3204, 41.3204, 41.3304, 41.3205).forEachIndexed { i, lat ->
                ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = lat
                    longitude = 69.2797
                    accuracy = 5f
                    time = start + i * 3000L
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            Thread.sleep(1000)
            // The jump to 41.3200 restarts the wait (3 plausible steps); then a repeat and a 1.1 km jump are dropped.
            assertEquals(listOf(41.3204, 41.3205), synchronized(accepted) { accepted.toList() })
        } finally {
            TaxiLocationManager.removeInterface(listener)
            TaxiLocationManager.stop()
            TaxiUtils.filterEnabled = true
        }
    }
}

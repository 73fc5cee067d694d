/*
 * Checks how an accepted order's route is handed to a map app. The first test sets a map in the
 * settings before the app starts, accepts an order at Chorsu and taps navigate; it then reads the
 * intent that was started. The second test calls navigate directly on a bare activity for each
 * kind of map.
 */
package uz.unical.taxi.app.ui

import android.content.Intent
import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.unical.core.utils.navigate
import uz.unical.taxi.app.Application
import uz.unical.taxi.app.R

/** The map app chosen in the settings is asked to route to the order's pickup. */
@RunWith(RobolectricTestRunner::class)
class NavigateJobsTest : OrdersHarness() {

    @Test
    fun theChosenMapAppIsAskedToRouteToThePickup() {
        val app = RuntimeEnvironment.getApplication() as Application // chosen in the settings before this start
        // Set before startSignedIn, so the choice is read when the screen starts.
        runBlocking { app.dataStoreManager.setMap(app.getString(R.string.yandex_nav_map)) }
        startSignedIn("+998901000017")
        backend.offerOrder(41.3264 to 69.2284, null, 20000.0)
        acceptFromList("Chorsu")
        await("its sheet") { sheet("fragment_order_accepted")?.view != null }
        tap(sheet("fragment_order_accepted")!!.requireView().find<View>(R.id.navigate_layout))
        // The latest intent the activity started, taken off the queue.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("ru.yandex.yandexnavi", intent.`package`)
        // The pickup's latitude and longitude become lat_to and lon_to.
        assertEquals("yandexnavi://build_route_on_map?lat_to=41.3264&lon_to=69.2284", intent.dataString)
    }

    /** Each map app gets its own link; none chosen means Google Maps; an unknown one starts nothing. */
    @Test
    fun eachMapAppGetsItsOwnRouteLink() {
        // navigate is called on the activity itself, so a plain Activity is enough here.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        fun asked(mapType: String?): Intent? {
            activity.navigate(41.5, 69.25, mapType)
            // Each call takes its own intent off the queue, so a call that starts nothing returns
            // null.
            return shadowOf(activity).nextStartedActivity
        }
        // No map chosen sends a navigation query to Google Maps.
        val google = asked(null)!!
        assertEquals("google.navigation:q=41.5,69.25" to "com.google.android.apps.maps", google.dataString to google.`package`)
        assertEquals("yandexmaps://maps.yandex.ru/?ll=41.5,69.25&z=11&l=map", asked(activity.getString(R.string.yandex_map))!!.dataString)
        assertEquals("dgis://2gis.ru/routeSearch/rsType/car/to/41.5,69.25", asked(activity.getString(R.string.gis_map))!!.dataString)
        assertEquals("http://osmand.net/go?lat=41.5&lon=69.25&z=17", asked(activity.getString(R.string.osm_map))!!.dataString)
        // An unknown map type starts no activity.
        assertNull(asked("unknown"))
    }
}

/*
 * Records a new driver location, refreshes the service's last location on the main thread, selects
 * the first station whose first coordinate list contains it, and sends the coordinate on IO.
 */
package uz.unical.taxi.app.service

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.PolyUtil

fun DriverService.handleLocationChanged(scope: CoroutineScope, location: Location) {
    DomainState.setLastLocation(location)
    scope.launch(Dispatchers.Main) { updateLastLocationOnMain(location) }
    // A station whose check throws is skipped; with no match, selectedStation keeps its old value.
    for (i in stations) {
        try {
            val result = PolyUtil.containsLocationList(
                location.latitude,
                location.longitude,
                i.area.coordinates.getOrNull(0),
                true
            )
            if (result) {
                selectedStation.value = i
                break
            }
        } catch (_: Exception) {
        }
    }
    scope.launch(Dispatchers.IO) {
        sendCoordinate(location)
    }
}

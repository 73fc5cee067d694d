/*
 * Stores each non-null location as the service's next location, and when both coordinates are
 * present replaces the system proximity alert. The new alert fires a broadcast for the
 * AlertOnProximityReceiver action within 50 meters of that point and never expires.
 */
package uz.unical.taxi.app.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.ui.order.Location

class LocationCollector(private val service: DriverService) : FlowCollector<Location?> {

    override suspend fun emit(value: Location?) {

        if (value != null) {
            service.nextLocation = value
            // A location with a missing coordinate is still stored as nextLocation but changes no
            // alert.
            if (value.latitude != null && value.longitude != null) {
                val locationManager = service.getSystemService(
                    Context.LOCATION_SERVICE
                ) as LocationManager
                val proximityIntent =
                    Intent("uz.unical.taxi.app.service.AlertOnProximityReceiver")
                // Limits the broadcast to this app's own package.
                proximityIntent.setPackage(service.packageName)
                // The same request code 0 and the same intent match the PendingIntent from earlier
                // calls, which lets removeProximityAlert below find the alert set for the previous
                // location.
                val proximityPendingIntent = PendingIntent.getBroadcast(
                    service,
                    0,
                    proximityIntent,
                    PendingIntent.FLAG_MUTABLE
                )
                // Clearing the alert tied to this PendingIntent before adding the new one leaves
                // only the latest point watched.
                locationManager.removeProximityAlert(proximityPendingIntent)
                locationManager.addProximityAlert(
                    value.latitude!!,
                    value.longitude!!,
                    50f,  // 50 meters
                    -1,  // Never expire
                    proximityPendingIntent
                )

            }
        }
    }
}

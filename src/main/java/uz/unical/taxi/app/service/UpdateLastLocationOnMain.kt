package uz.unical.taxi.app.service

import android.location.Location

/**
 * Updates the service's last location; launched on the main dispatcher.
 */
internal fun DriverService.updateLastLocationOnMain(location: Location) {
    // handleLocationChanged launches this on Dispatchers.Main, so the update runs on the main
    // thread.
    updateLastLocation(location)
}

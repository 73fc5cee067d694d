package uz.unical.taxi.app.service

import android.location.Location

/**
 * Clears the [DriverService.blocked] flag and updates the last location again.
 */
internal fun DriverService.unblockAndUpdateLastLocation(location: Location) {
    // Cleared first, so updateLastLocation runs with blocked already false.
    blocked = false
    updateLastLocation(location)
}

package uz.unical.taxi.app.service

import android.location.Location

/**
 * Sends the current driver coordinates to the repository.
 */
internal suspend fun DriverService.sendCoordinate(location: Location) {
    // Called on Dispatchers.IO from handleLocationChanged, so this suspend call stays off the main
    // thread.
    repository.setCoordinate(location)
}

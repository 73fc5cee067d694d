/*
 * Clears the activity's blocked flag, then hands it the new location, through a wrapper that the
 * internal function creates for each call.
 */
package uz.unical.taxi.app.entrance.ui.activity

import android.location.Location

private class LastLocationUpdater(
    private val activity: MainActivity,
    private val location: Location
) {
    fun update() {
        activity.blocked = false
        activity.updateLastLocation(location)
    }
}

internal fun updateLastLocationTask(activity: MainActivity, location: Location) =
    LastLocationUpdater(activity, location).update()

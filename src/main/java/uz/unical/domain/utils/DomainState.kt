/*
 * Keeps shared driver-side state: the latest device location, a starting location, and two state
 * flows that observers collect to react to driver-state changes and incoming messages.
 */
package uz.unical.domain.utils

import android.location.Location

import kotlinx.coroutines.flow.MutableStateFlow

import uz.unical.domain.data.ui.order.Message
import uz.unical.domain.data.ui.profile.photo.DriverState

object DomainState {

    @get:JvmName("lastLocationValue")
    @set:JvmName("lastLocationValue")
    var lastLocation: Location? = null
    var initialLocation: Location? = null
    val driverState = MutableStateFlow<DriverState?>(null)
    val newMessage = MutableStateFlow<Message?>(null)
    fun getLastLocation(): Location? {
        return lastLocation
    }

    /**
     * Overwrites the fields of the existing Location in place and allocates one only when none
     * exists yet, so holders of the earlier reference see the new values.
     */
    fun setLastLocation(longitude: Double, latitude: Double, bearing: Float, time: Long) {
        if (lastLocation == null) lastLocation = Location(null as String?)
        lastLocation!!.longitude = longitude
        lastLocation!!.latitude = latitude
        lastLocation!!.bearing = bearing
        lastLocation!!.time = time

    }

    fun setLastLocation(location: Location) {
        lastLocation = location
    }
}

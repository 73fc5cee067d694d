/*
 * Serializable batch of timestamped locations for one order.
 */
package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationSyncRequest(
    val orderId: String,
    val locations: List<Location>
){
    @Serializable
    class Location(
        @SerialName("localCreatedAt")
        val time: String,
        val location: LocationRequest
    )
}

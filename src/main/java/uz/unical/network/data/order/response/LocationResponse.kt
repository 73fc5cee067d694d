/*
 * Holds one order location decoded by kotlinx.serialization: coordinates, name and a reached flag,
 * each nullable.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.Serializable

@Serializable
data class LocationResponse(
    val longitude: Double?,
    val latitude: Double?,
    val name: String?,
    val reached: Boolean?
)

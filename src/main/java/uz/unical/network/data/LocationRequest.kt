/*
 * Serializable location payload with nullable coordinates, where bearing, reached and name default
 * to null.
 */
package uz.unical.network.data

import kotlinx.serialization.Serializable

@Serializable
data class LocationRequest(
    val longitude: Double?,
    val latitude: Double?,
    val bearing: Float? = null,
    val reached: Boolean? = null,
    val name: String? = null
)

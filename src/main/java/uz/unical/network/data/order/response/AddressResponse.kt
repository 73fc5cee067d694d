/*
 * Serializable address payload whose name, description and coordinates may each arrive as null.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.Serializable

@Serializable
class AddressResponse(
    val name: String?,
    val description: String?,
    val longitude: Double?,
    val latitude: Double?
)

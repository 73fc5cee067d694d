/*
 * Serializable area shape with a nullable type and non-null coordinates nested three lists deep.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.Serializable

@Serializable
class AreaResponse(
    val type: String?,
    val coordinates: List<List<List<Float>>>
)

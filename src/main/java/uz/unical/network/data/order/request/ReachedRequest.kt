/*
 * Serializable request body holding a nullable id and index.
 */
package uz.unical.network.data.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReachedRequest(
    @SerialName("_id")
    val id: String?,
    val index: Int?,
)

/*
 * Maps a named reason from JSON; its id and name are both non-null.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReasonResponse(
    @SerialName("_id")
    val id: String,
    val name: String
)

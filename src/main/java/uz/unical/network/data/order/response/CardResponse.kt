/*
 * Holds one card record decoded from serialized data, where every field may be null.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key "_id" fills id, and the other properties use their own names as keys.
 */
@Serializable //to serialize or deserialize models
data class CardResponse(
    @SerialName("_id")
    val id: String?,
    val isMain: Boolean?,
    val number: String?,
    val expireDate: String?
)

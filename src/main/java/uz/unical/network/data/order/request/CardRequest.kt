/*
 * Carries card fields, each defaulting to null; id serializes under the JSON key _id.
 */
package uz.unical.network.data.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
 data class CardRequest(
     @SerialName("_id")
     val id: String? = null,
     val number: String? = null,
     val expireDate: String? = null
)

/*
 * Serializable request body with an order id, a nullable rate and an optional comment.
 */
package uz.unical.network.data.order.request

import kotlinx.serialization.Serializable

@Serializable
data class OrderSetRateRequest(
    val orderId: String,
    val comment: String? = null,
    val rate: Int?,
)

/*
 * Serializable message payload tied to an order, with optional text, an optional attached document
 * and a toAdmin flag.
 */
package uz.unical.network.data.order.request

import kotlinx.serialization.Serializable

@Serializable
data class MessageRequest(
    val orderId: String?,
    val toAdmin: Boolean,
    val text: String?,
    val document: DocumentRequest?
)

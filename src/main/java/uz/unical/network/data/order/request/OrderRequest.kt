/*
 * Serializable payload identifying an order by id; comment and cancel reason ids default to null
 * when not supplied.
 */
package uz.unical.network.data.order.request

import kotlinx.serialization.Serializable

@Serializable
data class OrderRequest(
    val orderId: String,
    val comment: String? = null,
    val cancelReasonIds: List<String>? = null
)

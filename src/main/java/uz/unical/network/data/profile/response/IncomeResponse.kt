/*
 * Serializable income summary holding the total income, the order count and the list of orders,
 * each nullable.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.Serializable
import uz.unical.network.data.OrderResponse

@Serializable
data class IncomeResponse(
    val totalIncome: Double?,
    val totalOrder: Int?,
    val orders: List<OrderResponse>?
)

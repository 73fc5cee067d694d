/*
 * Holds one priced line from JSON: amount, title and description, each nullable.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.Serializable

@Serializable
class PriceItemResponse(
    val amount: Double?,
    val title: String?,
    val description: String?
)

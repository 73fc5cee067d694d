/*
 * Carries a price value and its type string from JSON; either may be null.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.Serializable

@Serializable
data class PriceDetailResponse(
    val price: Double?,
    val type: String?
)

/*
 * Pairs a card number with an otp; both are nullable, and neither has a default.
 */
package uz.unical.network.data.order.request

import kotlinx.serialization.Serializable

@Serializable
data class CardVerifyRequest(
    val number: String?,
    val otp: String?
)

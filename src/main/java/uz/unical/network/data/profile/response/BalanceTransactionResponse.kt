/*
 * Holds one balance transaction decoded from JSON by kotlinx.serialization; every field may be
 * null.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "_id" fills id, and every other key matches its property name.
 */
@Serializable
data class BalanceTransactionResponse(
    @SerialName("_id") val id: String?,
    val cardId: String?,
    val amount: Double?,
    val state: String?,
    val commission: Double?,
    val createdAt: String?,
    val updatedAt: String?
)

/*
 * Kotlinx-serializable body pairing a nullable card identifier with a nullable Double amount.
 */
package uz.unical.network.data.profile.request

import kotlinx.serialization.Serializable

@Serializable
data class BalanceTransactionRequest(
    val cardId: String?,
    val amount: Double?,
)

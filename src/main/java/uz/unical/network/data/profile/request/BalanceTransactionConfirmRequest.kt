/*
 * Kotlinx-serializable body holding a single nullable payments identifier string.
 */
package uz.unical.network.data.profile.request

import kotlinx.serialization.Serializable

@Serializable
data class BalanceTransactionConfirmRequest(
    val paymentsId: String?,
)

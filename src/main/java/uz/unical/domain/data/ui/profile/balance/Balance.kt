/*
 * Balance and balance-transaction models, each copied field for field from its response type, with
 * nulls kept.
 */
package uz.unical.domain.data.ui.profile.balance

import uz.unical.network.data.profile.response.BalanceResponse
import uz.unical.network.data.profile.response.BalanceTransactionResponse

data class Balance(val balance: Double?)

data class BalanceTransaction(
    val id: String?,
    val cardId: String?,
    val amount: Double?,
    val state: String?,
    val commission: Double?
)

fun BalanceResponse.toBalance() = Balance(balance)

/**
 * Fields are passed by position, so their order must match the constructor.
 */
fun BalanceTransactionResponse.toBalanceTransaction() = BalanceTransaction(id, cardId, amount, state, commission)

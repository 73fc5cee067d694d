/*
 * Wraps balance operations for callers that hold only plain values. Base turns a card id and an
 * amount into a BalanceTransactionRequest, and a payments id into a
 * BalanceTransactionConfirmRequest, before calling an injected BalanceService. Deposits and
 * withdrawals each have a separate confirm call that takes a payments id.
 */
package uz.unical.network.source.profile

import javax.inject.Inject
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.profile.request.BalanceTransactionConfirmRequest
import uz.unical.network.data.profile.request.BalanceTransactionRequest
import uz.unical.network.data.profile.response.BalanceResponse
import uz.unical.network.data.profile.response.BalanceTransactionResponse
import uz.unical.network.services.profile.BalanceService

interface BalanceSource {

    suspend fun get(): BaseResponse<BalanceResponse>

    /**
     * The amount is a Double and is not range-checked here, so a zero or negative value reaches
     * the service as given.
     */
    suspend fun deposit(cardId: String, amount: Double): BaseResponse<BalanceTransactionResponse>

    suspend fun confirmDeposit(paymentsId: String): BaseResponse<String>

    suspend fun withdraw(cardId: String, amount: Double): BaseResponse<BalanceTransactionResponse>

    suspend fun confirmWithdraw(paymentsId: String): BaseResponse<String>

    class Base @Inject constructor(private val service: BalanceService) : BalanceSource {
        override suspend fun get() = service.get()

        // Deposit and withdraw build the same request type from the same two values, so only the
        // service endpoint tells them apart.
        override suspend fun deposit(cardId: String, amount: Double) =
            service.deposit(BalanceTransactionRequest(cardId, amount))

        override suspend fun confirmDeposit(paymentsId: String) =
            service.confirmDeposit(BalanceTransactionConfirmRequest(paymentsId))

        override suspend fun withdraw(cardId: String, amount: Double) =
            service.withdraw(BalanceTransactionRequest(cardId, amount))

        override suspend fun confirmWithdraw(paymentsId: String) =
            service.confirmWithdraw(BalanceTransactionConfirmRequest(paymentsId))
    }
}

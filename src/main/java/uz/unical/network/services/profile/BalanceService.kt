/*
 * Retrofit calls for the balance: reading it, and depositing and withdrawing, each with its own
 * confirm call.
 */
package uz.unical.network.services.profile

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.profile.request.BalanceTransactionConfirmRequest
import uz.unical.network.data.profile.request.BalanceTransactionRequest
import uz.unical.network.data.profile.response.BalanceResponse
import uz.unical.network.data.profile.response.BalanceTransactionResponse
import uz.unical.network.utils.Endpoints

interface BalanceService {
    /**
     * Takes no parameters and decodes one BalanceResponse.
     */
    @GET(Endpoints.Balance.get)
    suspend fun get(): BaseResponse<BalanceResponse>

    /**
     * Deposit and withdraw share BalanceTransactionRequest and return a
     * BalanceTransactionResponse. The confirm calls take BalanceTransactionConfirmRequest and
     * return only a String.
     */
    @POST(Endpoints.Balance.fill)
    suspend fun deposit(@Body request: BalanceTransactionRequest): BaseResponse<BalanceTransactionResponse>

    @POST(Endpoints.Balance.fillConfirm)
    suspend fun confirmDeposit(@Body request: BalanceTransactionConfirmRequest): BaseResponse<String>

    @POST(Endpoints.Balance.withdraw)
    suspend fun withdraw(@Body request: BalanceTransactionRequest): BaseResponse<BalanceTransactionResponse>

    @POST(Endpoints.Balance.withdrawConfirm)
    suspend fun confirmWithdraw(@Body request: BalanceTransactionConfirmRequest): BaseResponse<String>
}

/*
 * Retrofit calls that send a message and page through messages.
 */
package uz.unical.network.services.order

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.base.PagingResponse
import uz.unical.network.data.order.request.MessageRequest
import uz.unical.network.data.order.response.MessageResponse
import uz.unical.network.utils.Endpoints

interface MessagingService {
    @POST(Endpoints.Messaging.send)
    suspend fun sendMessage(@Body request: MessageRequest): BaseResponse<String>

    /**
     * A null orderId is left out of the query, so only page and limit are sent. With orderId=7,
     * page=1 and limit=30, all three parameters go.
     */
    @GET(Endpoints.Messaging.getPaging)
    suspend fun getMessages(
        @Query("orderId") orderId: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<PagingResponse<MessageResponse>>
}

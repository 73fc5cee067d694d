/*
 * Retrofit calls that list, read, add, update, delete and verify cards and choose the main one.
 */
package uz.unical.network.services.order

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.order.request.CardRequest
import uz.unical.network.data.order.request.CardVerifyRequest
import uz.unical.network.data.order.response.CardResponse
import uz.unical.network.utils.Endpoints

interface CardService {
    @GET(Endpoints.Card.getAll)
    suspend fun getAll(): BaseResponse<List<CardResponse>>

    @GET(Endpoints.Card.getById)
    suspend fun getById(@Path("id") id: String): BaseResponse<CardResponse>

    @POST(Endpoints.Card.create)
    suspend fun createCard(@Body request: CardRequest): BaseResponse<CardResponse>

    /**
     * update and setMain both PUT a whole CardRequest; only the endpoint tells them apart.
     */
    @PUT(Endpoints.Card.update)
    suspend fun update(@Body request: CardRequest): BaseResponse<CardResponse>

    @DELETE(Endpoints.Card.deleteById)
    suspend fun deleteById(@Path("id") id: String): BaseResponse<String>

    @PUT(Endpoints.Card.setMain)
    suspend fun setMain(@Body request: CardRequest): BaseResponse<String>

    /**
     * Verification returns a CardResponse, as create does.
     */
    @POST(Endpoints.Card.verifyCard)
    suspend fun verifyCard(@Body request: CardVerifyRequest): BaseResponse<CardResponse>
}

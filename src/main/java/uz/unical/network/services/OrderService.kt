/*
 * Retrofit calls for orders: syncing, pending and active lists, accepting, arrival, reaching and
 * the list of reasons, all decoded from BaseResponse.
 */
package uz.unical.network.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import uz.unical.network.data.OrderCURequest
import uz.unical.network.data.OrderResponse
import uz.unical.network.data.RequestById
import uz.unical.network.data.base.BasePagingRequest
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.base.PagingResponse
import uz.unical.network.data.order.request.ReachedRequest
import uz.unical.network.data.order.response.ReasonResponse
import uz.unical.network.utils.Endpoints

interface OrderService {
    @POST(Endpoints.Order.sync)
    suspend fun sync(@Body request: OrderCURequest): BaseResponse<OrderResponse.Part>

    /**
     * The payload type is String?, so data may be JSON null here without decoding failing.
     */
    @POST(Endpoints.Order.reached)
    suspend fun reached(@Body request: ReachedRequest): BaseResponse<String?>

    @POST(Endpoints.Order.received)
    suspend fun markArrived(@Body request: RequestById): BaseResponse<String>

    /**
     * Pending orders are fetched with a POST and a paging body. Active orders, by contrast, come
     * back as one unpaged list from a GET.
     */
    @POST(Endpoints.Order.pending)
    suspend fun getPendingOrders(@Body request: BasePagingRequest): BaseResponse<PagingResponse<OrderResponse>>

    @GET(Endpoints.Order.active)
    suspend fun getActiveOrders(): BaseResponse<List<OrderResponse>>

    @POST(Endpoints.Order.acceptOrder)
    suspend fun acceptOrder(@Body request: RequestById): BaseResponse<OrderResponse>

    @GET(Endpoints.Order.reasons)
    suspend fun getReasons(): BaseResponse<List<ReasonResponse>>
}

/*
 * Declares the order calls (syncing an order, reaching a point, arrival, the pending and active
 * lists, accepting and the list of reasons) and a Base implementation that forwards each call to
 * an injected OrderService. Only reached does work of its own: it packs its two bare arguments
 * into a ReachedRequest. Every other method passes its argument, or nothing, straight through and
 * returns the service's BaseResponse.
 */
package uz.unical.network.source.order

import javax.inject.Inject
import uz.unical.network.data.OrderCURequest
import uz.unical.network.data.OrderResponse
import uz.unical.network.data.RequestById
import uz.unical.network.data.base.BasePagingRequest
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.base.PagingResponse
import uz.unical.network.data.order.request.ReachedRequest
import uz.unical.network.data.order.response.ReasonResponse
import uz.unical.network.services.OrderService

interface OrderSource {

    /** Creates or updates the order (its state, times, price and rate) on the server. */
    suspend fun sync(request: OrderCURequest): BaseResponse<OrderResponse.Part>

    /**
     * Unlike the other calls it takes plain values instead of a request object, and its reply body
     * is typed as nullable.
     */
    suspend fun reached(orderId: String, index: Int): BaseResponse<String?>

    /** Tells the server that the offered order reached the driver. */
    suspend fun markArrived(request: RequestById): BaseResponse<String>

    suspend fun getPendingOrders(request: BasePagingRequest): BaseResponse<PagingResponse<OrderResponse>>

    suspend fun getActiveOrders(): BaseResponse<List<OrderResponse>>

    /**
     * Accepting answers with a full OrderResponse, while sync answers only with
     * OrderResponse.Part.
     */
    suspend fun acceptOrder(request: RequestById): BaseResponse<OrderResponse>

    suspend fun getReasons(): BaseResponse<List<ReasonResponse>>

    class Base @Inject constructor(private val service: OrderService) : OrderSource {
        override suspend fun sync(request: OrderCURequest) = service.sync(request)

        // Arguments go into ReachedRequest in constructor order, orderId first and index second.
        override suspend fun reached(orderId: String, index: Int) = service.reached(ReachedRequest(orderId, index))

        override suspend fun markArrived(request: RequestById) = service.markArrived(request)

        override suspend fun getPendingOrders(request: BasePagingRequest) = service.getPendingOrders(request)

        override suspend fun getActiveOrders() = service.getActiveOrders()

        override suspend fun acceptOrder(request: RequestById) = service.acceptOrder(request)

        override suspend fun getReasons() = service.getReasons()
    }
}

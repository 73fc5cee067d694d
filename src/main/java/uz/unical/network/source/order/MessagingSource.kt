/*
 * Declares the chat calls and a Base implementation that passes each one straight to an injected
 * MessagingService. Messages arrive one page at a time inside a PagingResponse.
 */
package uz.unical.network.source.order

import javax.inject.Inject
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.base.PagingResponse
import uz.unical.network.data.order.request.MessageRequest
import uz.unical.network.data.order.response.MessageResponse
import uz.unical.network.services.order.MessagingService

interface MessagingSource {

    suspend fun sendMessage(request: MessageRequest): BaseResponse<String>

    /** The chat of an order, or with the dispatcher when orderId is null. */
    suspend fun getMessages(orderId: String?, page: Int, limit: Int): BaseResponse<PagingResponse<MessageResponse>>

    class Base @Inject constructor(private val service: MessagingService) : MessagingSource {
        override suspend fun sendMessage(request: MessageRequest) = service.sendMessage(request)

        // A null orderId is forwarded as null, not replaced, so the dispatcher case reaches the
        // service intact; page and limit are also handed on unchecked.
        override suspend fun getMessages(orderId: String?, page: Int, limit: Int) =
            service.getMessages(orderId, page, limit)
    }
}

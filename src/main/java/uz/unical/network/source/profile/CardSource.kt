/*
 * Declares the saved-card calls (list, fetch by id, create, update, delete, choose the main card
 * and verify) and a Base implementation that forwards each argument unchanged to an injected
 * CardService. Create, update and setMain all take the same CardRequest type, so the types do not
 * tell these requests apart; only the method chosen does.
 */
package uz.unical.network.source.profile

import javax.inject.Inject
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.order.request.CardRequest
import uz.unical.network.data.order.request.CardVerifyRequest
import uz.unical.network.data.order.response.CardResponse
import uz.unical.network.services.order.CardService

interface CardSource {

    suspend fun getAll(): BaseResponse<List<CardResponse>>

    suspend fun getById(id: String): BaseResponse<CardResponse>

    suspend fun createCard(request: CardRequest): BaseResponse<CardResponse>

    suspend fun update(request: CardRequest): BaseResponse<CardResponse>

    suspend fun deleteById(id: String): BaseResponse<String>

    /**
     * Choosing the main card answers with a String body, while create, update and verify answer
     * with the CardResponse.
     */
    suspend fun setMain(request: CardRequest): BaseResponse<String>

    suspend fun verifyCard(request: CardVerifyRequest): BaseResponse<CardResponse>

    class Base @Inject constructor(private val service: CardService) : CardSource {
        override suspend fun getAll() = service.getAll()

        override suspend fun getById(id: String) = service.getById(id)

        override suspend fun createCard(request: CardRequest) = service.createCard(request)

        override suspend fun update(request: CardRequest) = service.update(request)

        override suspend fun deleteById(id: String) = service.deleteById(id)

        override suspend fun setMain(request: CardRequest) = service.setMain(request)

        override suspend fun verifyCard(request: CardVerifyRequest) = service.verifyCard(request)
    }
}

/*
 * Wraps each card call of the injected CardSource in a cold Flow of UIState for the UI layer.
 * Every method in Base works the same way: it emits Loading, calls the source inside try, turns
 * the response data into a Card (or passes a String through), and emits Success. Any Exception is
 * printed and then converted by error() into the state that is emitted instead. Nothing runs until
 * the flow is collected, and each collection repeats the call, since Base keeps no state besides
 * the source.
 */
package uz.unical.domain.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import uz.unical.domain.data.ui.profile.card.Card
import uz.unical.domain.data.ui.profile.card.toCard
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.order.request.CardRequest
import uz.unical.network.data.order.request.CardVerifyRequest
import uz.unical.network.data.order.response.CardResponse
import uz.unical.network.source.profile.CardSource

interface CardRepository {

    fun createCard(number: String, expireDate: String): Flow<UIState<Card>>

    fun verifyCard(number: String, otp: String): Flow<UIState<Card>>

    fun getAll(): Flow<UIState<List<Card>>>

    fun getById(id: String): Flow<UIState<Card>>

    fun update(id: String, number: String, expire: String): Flow<UIState<Card>>

    fun setMain(id: String): Flow<UIState<String>>

    fun deleteById(id: String): Flow<UIState<String>>


    /**
     * Implementations must keep the order Loading first, then exactly one Success or error,
     * because collectors see the emissions in that order.
     */
    class Base @Inject constructor(
        private val cardSource: CardSource
    ) : CardRepository {

        override fun getById(id: String): Flow<UIState<Card>> = flow {
            emit(UIState.Loading())
            try {
                // The source call suspends inside the flow builder, so it runs in the collector's
                // coroutine.
                val response = cardSource.getById(id)
                emit(
                    UIState.Success(
                        toCard(
                            response.data as CardResponse
                        )
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                emit(exception.error())
            }
        }

        override fun update(
            id: String,
            number: String,
            expire: String,
        ): Flow<UIState<Card>> = flow {
            emit(UIState.Loading())
            try {
                // These arguments are positional, so their order must match the CardRequest
                // constructor's id, number and expiry parameters.
                val request: CardRequest = CardRequest(id, number, expire)
                val response = cardSource.update(request)
                emit(
                    UIState.Success(
                        toCard(
                            response.data as CardResponse
                        )
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                emit(exception.error())
            }
        }

        override fun deleteById(id: String): Flow<UIState<String>> = flow {
            emit(UIState.Loading())
            try {
                val response = cardSource.deleteById(id)
                // Data is passed through unchanged as the success payload; no Card mapping is done
                // for deletion.
                emit(UIState.Success(response.data))
            } catch (exception: Exception) {
                exception.printStackTrace()
                emit(exception.error())
            }
        }

        override fun setMain(
            id: String,
        ): Flow<UIState<String>> = flow {
            emit(UIState.Loading())
            try {
                // Only the id is supplied, so the other CardRequest parameters take the defaults
                // the class declares.
                val request: CardRequest = CardRequest(id)
                val response = cardSource.setMain(request)
                emit(UIState.Success(response.data))
            } catch (exception: Exception) {
                exception.printStackTrace()
                emit(exception.error())
            }
        }

        override fun createCard(number: String, expireDate: String): Flow<UIState<Card>> = flow {
            emit(UIState.Loading())
            try {
                // Named arguments leave the id out, so it also takes its declared default.
                val card: CardRequest = CardRequest(number = number, expireDate = expireDate)
                val response = cardSource.createCard(card)
                emit(
                    UIState.Success(
                        toCard(
                            response.data as CardResponse
                        )
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()

                emit(exception.error())
            }
        }

        override fun getAll(): Flow<UIState<List<Card>>> = flow {
            emit(UIState.Loading())
            try {
                // Because of type erasure, this cast only checks that data is a List. An element
                // of another type fails later, when the map lambda receives it, which is still
                // inside the try. An empty list yields Success with an empty list.
                val response = (cardSource.getAll().data as List<CardResponse>).map {
                    toCard(
                        it
                    )
                }
                emit(UIState.Success(response))
            } catch (exception: Exception) {
                exception.printStackTrace()
                emit(exception.error())
            }
        }

        override fun verifyCard(number: String, otp: String): Flow<UIState<Card>> = flow {
            emit(UIState.Loading())
            try {
                // The number and otp go in positionally, so their order must match
                // CardVerifyRequest's parameters.
                val cardVerifyRequest: CardVerifyRequest = CardVerifyRequest(number, otp)
                val response = cardSource.verifyCard(cardVerifyRequest)
                emit(
                    UIState.Success(
                        toCard(
                            response.data as CardResponse
                        )
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                emit(exception.error())
            }
        }
    }
}

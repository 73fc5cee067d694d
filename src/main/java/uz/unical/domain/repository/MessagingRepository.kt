/*
 * Wraps order chat messaging behind one interface. Sending goes through the network messaging
 * source and reports its result as a one-shot UIState flow. History is paged from the same source
 * ten messages at a time. Incoming messages arrive through a socket callback that decodes each
 * payload into a Message. The new-message flag lives in the datastore source, so one caller can
 * set it and any screen can observe it.
 */
package uz.unical.domain.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.ui.order.Message
import uz.unical.domain.data.ui.order.toMessage
import uz.unical.domain.paging.main.MessagesPagingSource
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.order.request.MessageRequest
import uz.unical.network.data.order.response.MessageResponse
import uz.unical.network.source.order.MessagingSource
import uz.unical.network.source.socket.SocketSource

interface MessagingRepository {
    fun send(orderId: String?, text: String): Flow<UIState<String>>
    fun getPaging(orderId: String?): Flow<PagingData<Message>>
    fun listenNewMessage(onEmit: (Message?) -> Unit)
    val hasNewMessage: Flow<Boolean>
    suspend fun setHAsNewMessage(new: Boolean)

    class Base @Inject constructor(
        private val messagingSource: MessagingSource,
        private val socketSource: SocketSource,
        private val datastoreSource: DatastoreSource
    ) : MessagingRepository {

        // Lenient decoder for socket payloads: unknown keys are skipped, and with explicitNulls
        // off, absent keys leave nullable properties null instead of failing.
        private val decoder = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            ignoreUnknownKeys = true
        }

        override fun send(orderId: String?, text: String): Flow<UIState<String>> = flow {
            try {
                // The second field is true exactly when orderId is null.
                val messageRequest = MessageRequest(orderId, orderId == null, text, null)
                val data = messagingSource.sendMessage(messageRequest).data
                emit(UIState.Success(data))
            } catch (ex: Exception) {
                // Any failure, network or mapping, is emitted as the error state from ex.error(),
                // so the collector never sees the exception.
                emit(ex.error())
            }
        }

        override fun getPaging(orderId: String?): Flow<PagingData<Message>> {
            val pager = Pager(
                PagingConfig(pageSize = 10)
            ) {
                // The same size goes to the config and the source, so each request asks the server
                // for the ten items paging expects.
                MessagesPagingSource(messagingSource, size = 10, orderId)
            }
            return pager.flow
        }

        override fun listenNewMessage(onEmit: (Message?) -> Unit) {
            try {

                socketSource.on(4, "driverStateChange") {
                    if (it == null) return@on
                    it.getString("time")
                    val dataStr = it.getString("data")
                    val dataJson = decoder.decodeFromString<MessageResponse?>(dataStr)
                    // A payload that decodes to null is forwarded as a null Message rather than
                    // dropped.
                    onEmit(dataJson?.let { nnDataJson -> toMessage(nnDataJson) })

                }
            } catch (ex: Exception) {
                // Only failures while registering the callback land here; the callback itself runs
                // later, outside this try.
                ex.printStackTrace()
            }
        }

        override val hasNewMessage: Flow<Boolean>
            get() = datastoreSource.hasNewMessage
        override suspend fun setHAsNewMessage(new: Boolean) = datastoreSource.setHasNewMessage(new)

    }
}

/*
 * Sends chat messages for an order and streams their states to the UI, and passes through paged
 * message loading and the new-message flag.
 */
package uz.unical.taxi.app.ui.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.repository.MessagingRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val repository: MessagingRepository,
) : BaseViewModel() {
    /**
     * With capacity 1, each state reaches one collector once, and send suspends while an
     * undelivered state is still buffered.
     */
    private val _sendMessageState = Channel<UIState<String>>(1)
    val sendMessageState = _sendMessageState.receiveAsFlow()

    /**
     * Each call starts its own collection in viewModelScope.
     */
    fun send(orderId: String?, text: String) =
        repository.send(orderId, text).onEach {
            _sendMessageState.send(it)
        }.launchIn(viewModelScope)

    fun getMessagesPaging(orderId: String?) = repository.getPaging(orderId)

    fun setHasNewMessage(hasNewMessage: Boolean) = viewModelScope.launch {
        repository.setHAsNewMessage(hasNewMessage)
    }
}

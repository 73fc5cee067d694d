/*
 * Holds one-shot screen events and loading state. Navigation, error messages and back requests go
 * through channels that buffer one value each. They are exposed as flows, and each value is
 * delivered to a single collector. Loading is a StateFlow that replays its latest value.
 */
package uz.unical.core.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    /**
     * With capacity 1, one event waits when no collector is active. A further send suspends in
     * viewModelScope until that event is taken.
     */
    private val _navigationCommand = Channel<NavigationCommand>(1)
    val navigationCommand: Flow<NavigationCommand> = _navigationCommand.receiveAsFlow()
    private val _showErrorMessage = Channel<AlertMessage>(1)
    val showErrorMessage: Flow<AlertMessage> = _showErrorMessage.receiveAsFlow()
    private val _back = Channel<Boolean>(1)
    val back: Flow<Boolean> = _back.receiveAsFlow()

    private val _showLoading = MutableStateFlow(false)
    val showLoading: StateFlow<Boolean> = _showLoading.asStateFlow()

    fun navigate(navigationCommand: NavigationCommand) {
        viewModelScope.launch {
            _navigationCommand.send(navigationCommand)
        }
    }

    fun showSnack(message: AlertMessage) {
        viewModelScope.launch {
            _showErrorMessage.send(message)
        }
    }

    fun back() {
        viewModelScope.launch {
            _back.send(true)
        }
    }

    /**
     * Calls are not counted, so two starts followed by one stop leave loading false.
     */
    fun startLoading() {
        _showLoading.value = true
    }

    fun stopLoading() {
        _showLoading.value = false
    }
}

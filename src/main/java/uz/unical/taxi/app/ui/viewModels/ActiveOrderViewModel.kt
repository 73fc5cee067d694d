/*
 * Exposes a driver's order data to the UI: active orders and accept results are written into state
 * flows, while pending orders are reloaded from the repository whenever a refresh signal arrives
 * on a shared flow. getOrderActive must be called before orderActiveState holds anything, and
 * pendingOrders emits nothing until refreshPendingOrders sends a first signal. The remaining calls
 * pass straight through to the repository.
 */
package uz.unical.taxi.app.ui.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.core.utils.set
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.repository.MainRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class ActiveOrderViewModel @Inject constructor(
    private val repository: MainRepository
) : BaseViewModel() {
    /**
     * replay = 1 keeps the latest signal, so a collector that subscribes after
     * refreshPendingOrders still triggers a load.
     */
    private val _pendingOrderFlow = MutableSharedFlow<String?>(replay = 1)
    private val _UI_orderActiveState = MutableStateFlow<UIState<List<UIOrder>>?>(null)
    val orderActiveState = _UI_orderActiveState.asStateFlow()

    // Each refresh signal (debounced) restarts loading of the pending orders
    val pendingOrders = _pendingOrderFlow.debounce(500).transformLatest {
        // Signals closer than 500 ms collapse into one, and a newer signal cancels the repository
        // collection still running.
        emitAll(repository.getPendingOrders())
    }
    private val _acceptOrderState = MutableStateFlow<UIState<String>?>(null)
    val acceptOrderState = _acceptOrderState.asStateFlow()

    /**
     * Each call starts another collector in viewModelScope and returns its Job, so two calls make
     * two writers to the same state.
     */
    fun getOrderActive() = repository.getActiveOrders().onEach {
        _UI_orderActiveState.emit(it)
    }.launchIn(viewModelScope)

    fun refreshPendingOrders() {
        _pendingOrderFlow.tryEmit(null)
    }

    fun acceptOrder(id: String, localId: String) {
        viewModelScope.launch {
            // Loading is set first so the UI can show progress; the repository result then
            // replaces it.
            _acceptOrderState.set(UIState.Loading())
            val result = repository.setOrderState(
                id,
                localId,
                OrderState.DRIVER_ACCEPTED.value,
                System.currentTimeMillis()
            )
            _acceptOrderState.set(result)

        }
    }

    fun listenOrderChanged(onUpdate: (Pair<String, String>) -> Unit) {
        repository.listenOrderChanged {
            onUpdate(it)
        }
    }

    fun getOrderById(id: String) = repository.getOrderById(id)

    fun getCurrentOrder() = repository.listenOrder()
    fun setActiveOrder(id: String) = viewModelScope.launch {
        repository.setCurrentOrder(id)
    }

}

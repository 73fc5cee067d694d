/*
 * Holds the state for building a taxi order: a chosen address drives a plan lookup, the chosen
 * plan plus the address feed order creation, and creation results are passed to the screen one by
 * one. The address can be set directly or resolved from coordinates through getAddress. A plan
 * must be selected before createOrder is called.
 */
package uz.unical.taxi.app.ui.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.ui.UIAddress
import uz.unical.domain.data.ui.UIPlan
import uz.unical.domain.repository.MainRepository
import uz.unical.domain.utils.CurrentOrder
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class CreateOrderViewModel @Inject constructor(val repo: MainRepository): BaseViewModel() {

    private val _addressState: MutableStateFlow<UIAddress?> = MutableStateFlow(null)
    val addressState  = _addressState.asStateFlow()

    private val _selectedPlansState: MutableStateFlow<UIPlan?> = MutableStateFlow(null)
    val selectedPlansState = _selectedPlansState.asStateFlow()

    /**
     * Each new address makes transformLatest cancel the running plan request and start one for the
     * new coordinates; a null address emits nothing, so collectors keep the last plans they
     * received.
     */
    val plansState: Flow<UIState<List<UIPlan>?>> =
        addressState
            .transformLatest {
                emitAll(
                    if (it == null) emptyFlow()
                    else repo.getPlans(it.longitude, it.latitude)
                )
            }
            .flowOn(Dispatchers.IO)

    /**
     * A Channel rather than a StateFlow, so each creation result is delivered once to one
     * collector and never replayed; with the default capacity, send suspends until the result is
     * received.
     */
    private val _createState: Channel<UIState<Unit?>> = Channel()
    val createState = _createState.receiveAsFlow()

    fun setAddress(address: UIAddress?) {
        _addressState.value = address
    }

    fun selectPlan(plan: UIPlan) {
        _selectedPlansState.value = plan
    }

    fun createOrder(comment: String?) {
        // Throws NullPointerException if no plan has been selected, because of the !! reads. The
        // price falls back to 0.0, the address fields may be null, and the state value depends on
        // whether CurrentOrder.id is null.
        repo.createOrder(
            time = System.currentTimeMillis(),
            state = if (CurrentOrder.id == null) OrderState.DRIVER_ARRIVED.value else OrderState.DRIVER_ACCEPTED.value,
            planId = selectedPlansState.value!!.id,
            planName = selectedPlansState.value!!.name,
            planFreeTime = selectedPlansState.value!!.freeWaitingTime,
            planFromHour = selectedPlansState.value!!.fromHour,
            planToHour = selectedPlansState.value!!.toHour,
            planPrice = selectedPlansState.value?.price ?: 0.0,
            paymentType = "cash",
            address = _addressState.value?.name,
            longitude = _addressState.value?.longitude,
            latitude = _addressState.value?.latitude,
            comment = comment
        )
            .onEach {
                _createState.send(it)
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    fun getAddress(
        longitude: Double,
        latitude: Double
    ): Job {
        // repo.getAddress takes latitude first, the reverse of this method's parameters. The
        // returned Job lets the caller cancel the lookup.
        return repo.getAddress(latitude, longitude)
            .onEach {
                // Non-success states are ignored, so addressState keeps its previous value until a
                // Success arrives.
                if (it is UIState.Success) {
                    setAddress(it.data)
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }
}

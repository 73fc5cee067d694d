/*
 * Exposes three StateFlows fed by TariffRepository flows. Each public method starts collecting one
 * repository flow in viewModelScope, copies every emission into its state and returns the Job so
 * the caller can cancel it. Calling a method again starts a second collector that writes to the
 * same state.
 */
package uz.unical.profile.ui.service.view_model

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.ui.profile.tariff.Tariff
import uz.unical.domain.repository.TariffRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class TariffsViewModel @Inject constructor(
    private val repository: TariffRepository
) : BaseViewModel() {

    /**
     * Null means no emission has arrived yet; after that it holds the latest UIState from
     * repository.tariffs.
     */
    private val _tariffsState = MutableStateFlow<UIState<List<Tariff>>?>(null)
    val tariffState: StateFlow<UIState<List<Tariff>>?> = _tariffsState.asStateFlow()

    private val _setTariffsState = MutableStateFlow<UIState<String>?>(null)
    val setTariffsState: StateFlow<UIState<String>?> = _setTariffsState.asStateFlow()

    /**
     * Starts as BUSY and stays so until repository.driverState emits.
     */
    private val _driverLocalState = MutableStateFlow(DriverLocalState.BUSY)
    val driverState: StateFlow<DriverLocalState> = _driverLocalState.asStateFlow()

    /**
     * Collection runs until the returned Job or viewModelScope is cancelled.
     */
    fun getTariffs(): Job {
        return repository.tariffs.onEach {
            _tariffsState.value = it
        }.launchIn(viewModelScope)
    }

    /**
     * Each call starts a new request flow, and its results replace earlier ones in
     * setTariffsState.
     */
    fun setTariffs(list: List<String>): Job {
        return repository.setTariffs(list).onEach {
            _setTariffsState.emit(it)
        }.launchIn(viewModelScope)
    }

    fun getDriverState(): Job {
        return repository.driverState.onEach {
            _driverLocalState.emit(it)
        }.launchIn(viewModelScope)
    }
}

/*
 * Loads the driver profile: getDriver collects the repository's profile flow in viewModelScope and
 * copies each UIState into driverState, which stays null until the first emission.
 */
package uz.unical.profile.ui.about.vm

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.data.ui.order.Driver
import uz.unical.domain.repository.ProfileRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class ProfileAboutViewModel @Inject constructor(
    private val repository: ProfileRepository
) : BaseViewModel() {

    private val _driverState = MutableStateFlow<UIState<Driver>?>(null)
    val driverState = _driverState.asStateFlow()

    /**
     * Each call starts a new collector, and the returned Job lets the caller cancel it.
     */
    fun getDriver(): Job {
        return repository.profile
            .onEach { _driverState.value = it }
            .launchIn(viewModelScope)
    }
}

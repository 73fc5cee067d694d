/*
 * Exposes the support list and a new-message flag as read-only StateFlows, filled from
 * ProfileRepository inside viewModelScope, so the work is cancelled with the ViewModel. Nothing
 * loads until getDataForSupport or getHasHewMessage is called; until then supports stays empty and
 * the flag false.
 */
package uz.unical.profile.ui.support.view_models

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uz.unical.domain.data.ui.profile.UISupport
import uz.unical.domain.repository.ProfileRepository

@HiltViewModel
class ProfileSupportViewModel @Inject constructor(
    private val repository: ProfileRepository
) : ViewModel() {

    private val _supports = MutableStateFlow<List<UISupport>>(emptyList())
    val supports = _supports.asStateFlow()

    fun getDataForSupport(context: Context) {
        viewModelScope.launch {
            _supports.emit(repository.getSupportDetails(context))
        }
    }

    private val _hasNewMessageState = MutableStateFlow(false)
    val hasNewMessageState: StateFlow<Boolean> = _hasNewMessageState.asStateFlow()

    /**
     * Each call launches another collector that copies every repository value into
     * hasNewMessageState; the returned Job stops it.
     */
    fun getHasHewMessage() = repository.hasNewMessage
        .onEach { _hasNewMessageState.emit(it) }.launchIn(viewModelScope)

    fun setHasNewMessage(value: Boolean): Job =
        viewModelScope.launch {
            repository.setHAsNewMessage(value)
        }
}

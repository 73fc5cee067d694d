/*
 * Loads the terms of use on each getTermsOfUse call and exposes Loading, then the repository's
 * answer, in termsState; the value stays null until the first call.
 */
package uz.unical.taxi.app.entrance.ui.auth

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.repository.AuthRepository
import uz.unical.domain.utils.state.UIState

/** The drivers' terms of use, read from the server. */
@HiltViewModel
class TermServiceViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : BaseViewModel() {

    private val _termsState = MutableStateFlow<UIState<String>?>(null)
    val termsState: StateFlow<UIState<String>?> get() = _termsState

    fun getTermsOfUse() {
        // Calls are not merged: overlapping loads each write, and the one that finishes last wins.
        viewModelScope.launch {
            _termsState.value = UIState.Loading()
            _termsState.value = authRepository.getTermsOfUse()
        }
    }
}

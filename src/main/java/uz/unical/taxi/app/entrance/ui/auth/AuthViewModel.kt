/*
 * Runs the two sign-in requests. login() sends phoneNumber and publishes each answer in
 * loginState; verify() sends phoneNumber with otp and publishes each answer in verifyState. Both
 * share one loading flag, which turns on when collection starts and off at the first emission or
 * on an exception. token and isRegistered pass the repository's flows through unchanged.
 */
package uz.unical.taxi.app.entrance.ui.auth

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.core.utils.set
import uz.unical.domain.repository.AuthRepository
import uz.unical.domain.utils.state.UIState

/** Sign-in: sends the phone number, then verifies the code the server sent to it. */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : BaseViewModel() {

    /**
     * Read by login() and verify() at the moment they are called, so a later change doesn't affect
     * a request already sent.
     */
    var phoneNumber: String? = null
    var otp: String? = null

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> get() = _loading

    /** Success carries the phone number the code was sent to; null until login() answers. */
    private val _loginState = MutableStateFlow<UIState<String>?>(null)
    val loginState: StateFlow<UIState<String>?> get() = _loginState

    /** Success carries whether the driver is already registered. */
    private val _verifyState = MutableStateFlow<UIState<Boolean>?>(null)
    val verifyState: StateFlow<UIState<Boolean>?> get() = _verifyState

    val token: Flow<String?> get() = authRepository.token

    val isRegistered: Flow<Boolean?> get() = authRepository.isRegistered

    /**
     * Each call starts a new collection in viewModelScope, and an earlier one is not cancelled.
     */
    fun login() {
        authRepository.login(phoneNumber)
            .onStart { _loading.value = true }
            .onEach {
                // Loading ends with the first emission, whatever state it carries. On an error the
                // catch only clears the flag, so loginState keeps its previous value.
                _loading.value = false
                set(_loginState, it)
            }.catch { _loading.value = false }
            .launchIn(viewModelScope)
    }

    fun verify() {
        authRepository.verify(phoneNumber, otp)
            .onStart { _loading.value = true }
            .onEach {
                _loading.value = false
                set(_verifyState, it)
            }.catch { _loading.value = false }
            .launchIn(viewModelScope)
    }
}

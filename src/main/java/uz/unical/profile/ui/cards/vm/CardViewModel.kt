/*
 * Exposes card operations from CardRepository to the UI. Each public method collects one
 * repository flow in viewModelScope and forwards every UIState it emits. List and single-card
 * results go to StateFlows, which keep the latest value for any later collector. Create, update,
 * set-main, verify and delete results go to channels, which hand each value to one collector once
 * and do not replay it. Each method returns the collecting Job, so callers can cancel it.
 */
package uz.unical.profile.ui.cards.vm

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.data.ui.profile.card.Card
import uz.unical.domain.repository.CardRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class CardViewModel @Inject constructor(
    private val repository: CardRepository
) : BaseViewModel() {

    /**
     * Starts in CREATE, and no method here changes it, so callers switch the mode.
     */
    var screenState = MutableStateFlow(ScreenState.CREATE)

    /**
     * Null means no load has been requested yet.
     */
    private val _getAllState = MutableStateFlow<UIState<List<Card>>?>(null)
    val getAllState: StateFlow<UIState<List<Card>>?> = _getAllState.asStateFlow()

    /**
     * Capacity 1 buffers one result while nothing collects; once the buffer is full, send suspends
     * the repository collection until the UI receives.
     */
    private val _createCardState = Channel<UIState<Card>>(1)
    val createCardState: Flow<UIState<Card>> = _createCardState.receiveAsFlow()

    private val _updateCardState = Channel<UIState<Card>>(1)
    val updateCardState: Flow<UIState<Card>> = _updateCardState.receiveAsFlow()

    private val _setMainState = Channel<UIState<String>>(1)
    val setMainState: Flow<UIState<String>> = _setMainState.receiveAsFlow()

    private val _verifyCardState = Channel<UIState<Card>>(1)
    val verifyCardState: Flow<UIState<Card>> = _verifyCardState.receiveAsFlow()

    private val _deleteCardState = Channel<UIState<String>>(1)
    val deleteCardState: Flow<UIState<String>> = _deleteCardState.receiveAsFlow()

    /**
     * Null until getById is first called.
     */
    private val _getByIdState = MutableStateFlow<UIState<Card>?>(null)
    val getByIdState: StateFlow<UIState<Card>?> = _getByIdState.asStateFlow()

    /**
     * Every call starts a new collection without cancelling earlier ones, so overlapping calls can
     * interleave their emissions.
     */
    fun getAll(): Job =
        repository.getAll().onEach { _getAllState.emit(it) }.launchIn(viewModelScope)

    fun createCard(number: String, expireDate: String): Job =
        repository.createCard(
            number = number,
            expireDate = expireDate
        )
            .onEach { _createCardState.send(it) }
            .launchIn(viewModelScope)

    fun updateCard(id: String, number: String, expireDate: String): Job =
        repository.update(
            id = id,
            number = number,
            expire = expireDate
        )
            .onEach { _updateCardState.send(it) }
            .launchIn(viewModelScope)

    fun setMain(id: String): Job =
        repository.setMain(id)
            .onEach { _setMainState.send(it) }
            .launchIn(viewModelScope)

    fun verifyCard(number: String, otp: String): Job =
        repository.verifyCard(
            number = number,
            otp = otp
        )
            .onEach { _verifyCardState.send(it) }
            .launchIn(viewModelScope)

    fun deleteCard(id: String): Job =
        repository.deleteById(id)
            .onEach { _deleteCardState.send(it) }
            .launchIn(viewModelScope)

    fun getById(id: String): Job =
        repository.getById(id)
            .onEach { _getByIdState.emit(it) }
            .launchIn(viewModelScope)
}

/*
 * Holds the state of the balance screen: the balance, deposit and withdrawal requests with their
 * confirmations, and the saved cards. Each public method starts collecting one repository flow in
 * viewModelScope and copies every UIState it receives into its own StateFlow. Collection runs
 * until the flow ends or the ViewModel is cleared, and the returned Job lets a caller cancel it
 * sooner.
 */
package uz.unical.profile.ui.balanace.vm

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
import uz.unical.domain.data.ui.profile.balance.Balance
import uz.unical.domain.data.ui.profile.balance.BalanceTransaction
import uz.unical.domain.data.ui.profile.card.Card
import uz.unical.domain.repository.BalanceRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class BalanceViewModel @Inject constructor(private val repository: BalanceRepository) :
    BaseViewModel() {
    /**
     * Every state starts as null, meaning nothing has been requested yet, so observers can ignore
     * that value.
     */
    private val _balanceState = MutableStateFlow<UIState<Balance>?>(null)
    val balanceState: StateFlow<UIState<Balance>?> = _balanceState.asStateFlow()
    private val _depositState = MutableStateFlow<UIState<BalanceTransaction>?>(null)
    val depositState: StateFlow<UIState<BalanceTransaction>?> = _depositState.asStateFlow()
    private val _confirmDepositState = MutableStateFlow<UIState<String>?>(null)
    val confirmDepositState: StateFlow<UIState<String>?> = _confirmDepositState.asStateFlow()
    private val _withdrawState = MutableStateFlow<UIState<BalanceTransaction>?>(null)
    val withdrawState: StateFlow<UIState<BalanceTransaction>?> = _withdrawState.asStateFlow()
    private val _confirmWithdrawState = MutableStateFlow<UIState<String>?>(null)
    val confirmWithdrawState: StateFlow<UIState<String>?> = _confirmWithdrawState.asStateFlow()
    private val _getAllState = MutableStateFlow<UIState<List<Card>>?>(null)
    val cards: StateFlow<UIState<List<Card>>?> = _getAllState.asStateFlow()

    /**
     * Each call starts a new collector. Two overlapping calls both write to the same state, so
     * whichever emits last wins.
     */
    fun getBalance(): Job = repository.get().onEach {
        _balanceState.emit(it)
    }.launchIn(viewModelScope)

    /**
     * The card id and amount go to the repository unchanged; no checks are made here.
     */
    fun deposit(cardId: String, amount: Double): Job = repository.deposit(cardId, amount).onEach {
        _depositState.emit(it)
    }.launchIn(viewModelScope)

    fun confirmDeposit(paymentsId: String): Job = repository.confirmDeposit(paymentsId).onEach {
        _confirmDepositState.emit(it)
    }.launchIn(viewModelScope)

    fun withdraw(cardId: String, amount: Double): Job = repository.withdraw(cardId, amount).onEach {
        _withdrawState.emit(it)
    }.launchIn(viewModelScope)

    /**
     * The confirm calls take a payments id and publish the repository's String result, not a
     * transaction.
     */
    fun confirmWithdraw(paymentsId: String): Job =
        repository.confirmWithdraw(paymentsId).onEach {
            _confirmWithdrawState.emit(it)
        }.launchIn(viewModelScope)

    fun getAll(): Job = repository.getAllCreditCards().onEach {
        _getAllState.emit(it)
    }.launchIn(viewModelScope)

}

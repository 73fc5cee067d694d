/*
 * Exposes earnings data from the profile repository to the UI as two state flows: a weekly total
 * and the income for one chosen day. Each flow holds null until its fetch method is first called,
 * then mirrors every UIState value the repository emits.
 */
package uz.unical.profile.ui.earning

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.core.utils.Time
import uz.unical.domain.data.ui.profile.profile.Income
import uz.unical.domain.data.ui.profile.profile.TotalIncome
import uz.unical.domain.repository.ProfileRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class ProfileEarningViewModel @Inject constructor(
    private val repository: ProfileRepository,
) : BaseViewModel() {

    private val _totalIncomeState = MutableStateFlow<UIState<TotalIncome>?>(null)
    val totalIncomeState: StateFlow<UIState<TotalIncome>?> = _totalIncomeState.asStateFlow()

    private val _dailyIncomeState = MutableStateFlow<UIState<Income>?>(null)
    val dailyIncomeState: StateFlow<UIState<Income>?> = _dailyIncomeState.asStateFlow()

    /**
     * Each call to this or getDailyIncome starts another collection in viewModelScope; earlier
     * jobs keep emitting into the same flow unless the caller cancels the returned Job.
     */
    fun getWeekly(): Job = repository.weekly.onEach {
        _totalIncomeState.emit(it)
    }.launchIn(viewModelScope)


    fun getDailyIncome(time: Time): Job = repository.getDaily(time).onEach {
        _dailyIncomeState.emit(it)
    }.launchIn(viewModelScope)
}

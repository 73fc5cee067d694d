/*
 * Exposes the additional-feature list and the result of saving a selection as read-only state
 * flows. Each method collects a repository flow in viewModelScope and copies every emitted UIState
 * into its own flow. Both flows hold null until their first emission.
 */
package uz.unical.profile.features.view_model

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.data.ui.profile.additional.AdditionalFeature
import uz.unical.domain.repository.ProfileRepository
import uz.unical.domain.utils.state.UIState
import kotlinx.coroutines.Job

@HiltViewModel
class FeatureViewModel @Inject constructor(
    private val repository: ProfileRepository
) : BaseViewModel() {

    private val _additionalState = MutableStateFlow<UIState<List<AdditionalFeature>>?>(null)
    val additionalState = _additionalState.asStateFlow()

    private val _setAdditionalState = MutableStateFlow<UIState<String>?>(null)
    val setAdditionalState = _setAdditionalState.asStateFlow()

    /**
     * The returned Job lets the caller cancel collection, and each call starts another collector
     * alongside any earlier one.
     */
    fun getAdditionalFeatures(): Job {
        return repository.additionalFeatures
            .onEach { _additionalState.value = it }.launchIn(viewModelScope)
    }

    /**
     * The list goes to the repository unchanged, and emit never suspends here because a
     * MutableStateFlow takes each value at once.
     */
    fun setAdditional(list: List<String>): Job {
        return repository.setAdditionalFeatures(list)
            .onEach { _setAdditionalState.emit(it) }.launchIn(viewModelScope)
    }
}

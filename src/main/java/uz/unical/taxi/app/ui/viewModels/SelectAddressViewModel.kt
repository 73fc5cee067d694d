/*
 * Holds the address picker's state: the chosen address and the latest search results. Each is
 * exposed as a read-only StateFlow that starts as null. Point lookups hand back the repository
 * flow for the caller to collect. Name searches are collected here and written into
 * addressListState.
 */
package uz.unical.taxi.app.ui.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.data.ui.UIAddress
import uz.unical.domain.data.ui.order.Address
import uz.unical.domain.repository.MainRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class SelectAddressViewModel @Inject constructor(private val repo: MainRepository) : BaseViewModel() {


    private val _selectedAddressState = MutableStateFlow<UIAddress?>(null)
    val selectedAddressState: StateFlow<UIAddress?> = _selectedAddressState.asStateFlow()

    private val _addressListState = MutableStateFlow<UIState<List<Address>>?>(null)
    val addressListState: StateFlow<UIState<List<Address>>?> = _addressListState.asStateFlow()

    // 1. Nuqta bo'yicha manzilni Flow ko'rinishida qaytaramiz
    fun getAddressByPoint(longitude: Double, latitude: Double): Flow<UIState<UIAddress>> {
        // The repository receives latitude before longitude, the reverse of this method's
        // parameter order.
        return repo.getAddress(latitude, longitude)
    }

    // 2. Tanlangan manzilni saqlash uchun
    fun setSelectedAddress(address: UIAddress) {
        // Setting an address equal to the current one emits nothing, because StateFlow skips equal
        // values.
        _selectedAddressState.value = address
    }

    /**
     * Each call starts another collection. Cancel the returned Job to stop an earlier search, or
     * every running search keeps overwriting addressListState.
     */
    fun getAddressByName(name: String): Job = repo.getAddressByName(name).onEach {
        _addressListState.value = it
    }.launchIn(viewModelScope)
}

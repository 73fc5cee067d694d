/*
 * Holds the profile settings screen's state: language, map, vibration, both filter switches,
 * driver state, and the results of the filter update and logout. The get* methods copy the
 * repository's flows into private state flows by launching collectors in viewModelScope. Each call
 * adds another collector, and collectors run until the scope is cancelled. Setters only write
 * through the repository, and the exposed values change once those collectors receive the new
 * value. getMapSettings reads the current map value, so it can mark a selection only after
 * getSelectedMap has delivered one.
 */
package uz.unical.profile.ui.settings.view_models

import android.content.Context
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.core.utils.AppLanguage
import uz.unical.core.utils.clearGlideDiskCache
import uz.unical.core.utils.clearGlideMemory
import uz.unical.core.utils.clearInternalCache
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.repository.SettingsRepository
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.data.enums.SettingItemTypes
import uz.unical.profile.data.models.profile_settings.bottom_sheet.BaseSettingBottomSheetItem
import uz.unical.profile.data.models.profile_settings.bottom_sheet.SettingBottomSheetItem

@HiltViewModel
class ProfileSettingsViewModel @Inject constructor(private val repository: SettingsRepository) :
    BaseViewModel() {

    /**
     * Stays null until getAppLanguage's collector receives the first value.
     */
    private val _selectedLanguageState: MutableStateFlow<AppLanguage?> = MutableStateFlow(null)
    val language = _selectedLanguageState

    private val _selectedMapState: MutableStateFlow<String?> = MutableStateFlow(null)
    val map = _selectedMapState

    private val _canVibrate = MutableStateFlow(false)
    val canVibrate = _canVibrate.asStateFlow()

    private val _filterControlEnabled = MutableStateFlow(false)
    val filterControlEnabled = _filterControlEnabled.asStateFlow()

    private val _filterEnabled = MutableStateFlow(false)
    val filterEnabled = _filterEnabled.asStateFlow()

    private val _filterUpdateState = MutableStateFlow<UIState<*>?>(null)
    val filterUpdateState = _filterUpdateState.asStateFlow()

    private val _logoutState = MutableStateFlow<UIState<String>?>(null)
    val logoutState = _logoutState.asStateFlow()

    /**
     * BUSY is what driverState reports until getDriverState's collector emits.
     */
    private val _driverLocalState = MutableStateFlow(DriverLocalState.BUSY)
    val driverState = _driverLocalState.asStateFlow()

    /**
     * Builds five fixed map options whose titles are localized strings resolved from the given
     * context.
     */
    fun getMapSettings(context: Context): List<BaseSettingBottomSheetItem> {
        val list = listOf(
            SettingBottomSheetItem(
                SettingItemTypes.MAP_YANDEX,
                context.getString(uz.unical.umid.core.R.string.yandex_map)
            ),
            SettingBottomSheetItem(
                SettingItemTypes.MAP_GOOGLE,
                context.getString(uz.unical.umid.core.R.string.google_map)
            ),
            SettingBottomSheetItem(
                SettingItemTypes.MAP_2GIS,
                context.getString(uz.unical.umid.core.R.string.gis_map)
            ),
            SettingBottomSheetItem(
                SettingItemTypes.MAP_YANDEX_NAV,
                context.getString(uz.unical.umid.core.R.string.yandex_nav_map)
            ),
            SettingBottomSheetItem(
                SettingItemTypes.MAP_OSM,
                context.getString(uz.unical.umid.core.R.string.osm_map)
            ),
        )
        // Mark the entry whose title matches the currently selected map
        return list.map {
            // The comparison is by title text, not by type, so an entry is marked only when the
            // stored map string equals its localized title. For example, a stored value equal to
            // the google_map string marks only MAP_GOOGLE, and a null value marks nothing.
            if (it.title == this.map.value)
                SettingBottomSheetItem(it.type, it.title, true)
            else
                SettingBottomSheetItem(it.type, it.title)
        }
    }

    fun setAppLanguage(language: AppLanguage) = viewModelScope.launch {
        repository.setLang(language)
    }

    /**
     * The string saved here is the value that getMapSettings later compares against the localized
     * titles.
     */
    fun setSelectedMap(string: String) = viewModelScope.launch {
        repository.setMap(string)
    }

    fun setVibrate(boolean: Boolean) = viewModelScope.launch {
        repository.setCanVibrate(boolean)
    }

    /**
     * Runs on IO and publishes the repository's result to filterUpdateState. filterEnabled itself
     * changes only through the getFilterEnabled subscription.
     */
    fun setFilterEnabled(value: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        _filterUpdateState.emit(repository.setFilterEnabled(value))
    }

    /**
     * Calling this again launches a second collector that writes the same state.
     */
    fun getSelectedMap() {
        repository.map.onEach {
            _selectedMapState.value = it
        }.launchIn(viewModelScope)
    }

    fun getAppLanguage() {
        repository.language.onEach {
            _selectedLanguageState.value = it
        }.launchIn(viewModelScope)
    }

    fun getCanVibrate() {
        repository.canVibrate().onEach {
            _canVibrate.value = it
        }.launchIn(viewModelScope)
    }

    fun getFilterControlEnabled() {
        repository.filterControlEnabled.onEach {
            _filterControlEnabled.value = it
        }.launchIn(viewModelScope)
    }

    fun getFilterEnabled() {
        repository.filterEnabled.onEach {
            _filterEnabled.value = it
        }.launchIn(viewModelScope)
    }

    fun logOut(context: Context) = viewModelScope.launch {
        // The shared TaxiUtils.isFirstLoad flag is set before any clearing starts.
        TaxiUtils.isFirstLoad = true
        context.clearGlideMemory()
        // Glide memory clearing stays on the launching dispatcher, while disk and internal cache
        // clearing move to IO.
        withContext(Dispatchers.IO) {
            context.clearGlideDiskCache()
            context.clearInternalCache()
            // logoutState receives the repository's clearData result only after both caches have
            // been cleared.
            _logoutState.emit(repository.clearData())
        }
    }

    /**
     * The Job is returned so the caller can cancel this subscription without cancelling the whole
     * viewModelScope.
     */
    fun getDriverState(): Job =
        repository.getDriverState().onEach {
            _driverLocalState.emit(it)
        }.launchIn(viewModelScope)
}

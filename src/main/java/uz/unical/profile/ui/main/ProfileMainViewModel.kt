/*
 * A Hilt view model for a driver's profile screen that copies repository flows into read-only
 * state flows for the UI. Each observing get method starts a collector in viewModelScope that
 * writes every repository emission into its private MutableStateFlow. Until the screen calls these
 * methods, the flows keep their initial values, and calling one twice starts a second collector.
 * Photo upload results go through a one-slot channel instead, so each result is consumed once. The
 * menu list is rebuilt from resources on every call.
 */
package uz.unical.profile.ui.main

import android.content.Context
import android.net.Uri

import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import id.zelory.compressor.Compressor

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import uz.unical.core.ui.base.BaseViewModel
import uz.unical.core.utils.toContent
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.ui.order.Driver
import uz.unical.domain.data.ui.profile.profile.ActivityRating
import uz.unical.domain.repository.ProfileRepository
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.data.enums.MenuItems
import uz.unical.profile.data.enums.ProfileItems
import uz.unical.profile.data.models.profile_menu.ProfileMenu
import uz.unical.umid.core.R

@HiltViewModel
class ProfileMainViewModel @Inject constructor(private val repository: ProfileRepository) :
    BaseViewModel() {
    /**
     * The launched job ignores whatever the repository call returns, so the screen sees new data
     * only through the flows collected by the get methods.
     */
    fun fetchProfile() = viewModelScope.launch {
        repository.fetchProfile()
    }

    /**
     * Stays null until getDriver's collector receives its first emission, so observers must treat
     * null as not loaded yet.
     */
    private val _driverState = MutableStateFlow<UIState<Driver>?>(null)
    val driverState = _driverState.asStateFlow()
    /**
     * Returns the collector's Job; it runs until cancelled or until viewModelScope ends when the
     * view model is cleared.
     */
    fun getDriver() = repository.profile.onEach { _driverState.value = it }.launchIn(viewModelScope)

    private val _activityRating = MutableStateFlow<ActivityRating?>(null)
    val activityRating = _activityRating.asStateFlow()
    fun getActivityRating() = repository.activityRating.onEach { _activityRating.emit(it) }.launchIn(viewModelScope)

    /**
     * Results of uploading a new profile photo via setProfilePhoto.
     */
    private val _profilePhoto = Channel<UIState<String>>(1)
    /**
     * Because of receiveAsFlow, each result goes to a single collector and is removed once
     * received. With capacity 1, send suspends while an earlier result is still unread.
     */
    val profilePhoto = _profilePhoto.receiveAsFlow()
    
    /**
     * If toContent returns null, the coroutine ends quietly and nothing is sent to profilePhoto,
     * so the UI gets no loading or error state.
     */
    fun setProfilePhoto(uri: Uri, context: Context) = viewModelScope.launch {
        val file = uri.toContent(context) ?: return@launch
        // compress is a suspending call, so it runs inside this launched coroutine and never on
        // the caller's thread.
        val compressedImage = Compressor.compress(context, file)
        // The upload collector is launched separately in viewModelScope, so it outlives this
        // coroutine. Each state the repository emits, for example loading and then success, is
        // sent in order.
        repository.updateProfile(compressedImage).onEach { _profilePhoto.send(it) }.launchIn(viewModelScope)
    }

    private val _firstName = MutableStateFlow<String?>(null)
    val firstName = _firstName.asStateFlow()
    private val _lastName = MutableStateFlow<String?>(null)
    val lastName = _lastName.asStateFlow()
    private val _avatar = MutableStateFlow<String?>(null)
    val avatar = _avatar.asStateFlow()
    private val _uuid = MutableStateFlow<String?>(null)
    val uuid = _uuid.asStateFlow()
    /**
     * Reads as BUSY until getLocalDriverState delivers the stored value.
     */
    private val _driverLocalState = MutableStateFlow<DriverLocalState>(DriverLocalState.BUSY)
    val driverLocalState = _driverLocalState.asStateFlow()
    /**
     * Stays 0 until the one-shot read in getNewsCount completes.
     */
    private val _newsCount = MutableStateFlow(0)
    val newsCount = _newsCount.asStateFlow()
    private val _hasNewMessageState = MutableStateFlow(false)
    val hasNewMessageState = _hasNewMessageState.asStateFlow()

    fun getFirstName() = repository.firstName.onEach { _firstName.emit(it) }.launchIn(viewModelScope)
    fun getLastName() = repository.lastName.onEach { _lastName.emit(it) }.launchIn(viewModelScope)
    fun getAvatar() = repository.avatar.onEach { _avatar.emit(it) }.launchIn(viewModelScope)
    fun getUUID() = repository.UUID.onEach { _uuid.emit(it) }.launchIn(viewModelScope)
    fun getLocalDriverState() = repository.localDriverState.onEach { _driverLocalState.emit(it) }.launchIn(viewModelScope)
    /**
     * Reads the count once instead of observing it, so the screen must call this again to refresh.
     */
    fun getNewsCount() = viewModelScope.launch { _newsCount.emit(repository.getNewsCount()) }
    /**
     * Writes only to the repository; the UI sees the change through driverLocalState only when
     * getLocalDriverState is collecting.
     */
    fun setDriverState(state: DriverLocalState) = viewModelScope.launch { repository.setDriverState(state) }
    fun getHasHewMessage() = repository.hasNewMessage.onEach { _hasNewMessageState.emit(it) }.launchIn(viewModelScope)

    /**
     * Three DIVIDER entries split the list into groups of five, three and one items. Divider
     * entries set no icon, title or menu item here. Titles are looked up through the given
     * context, so they follow that context's locale.
     */
    fun getDataForProfileMenus(context: Context): List<ProfileMenu> {
        return listOf(
            ProfileMenu(divider = ProfileItems.DIVIDER),
            ProfileMenu(
                iconRes = R.drawable.ic_round_account_balance_wallet_24,
                title = context.getString(R.string.balance),
                menuItem = MenuItems.MENU_BALANCE
            ),
            ProfileMenu(
                iconRes = R.drawable.ic_earnings,
                title = context.getString(R.string.earnings),
                menuItem = MenuItems.MENU_EARNINGS
            ),
            ProfileMenu(
                iconRes = R.drawable.ic_round_car,
                title = context.getString(R.string.service_classes),
                menuItem = MenuItems.MENU_SERVICE,
            ),
            ProfileMenu(
                iconRes = R.drawable.outline_extension_24,
                title = context.getString(R.string.additional),
                menuItem = MenuItems.MENU_FEATURE,
            ),
            ProfileMenu(
                iconRes = R.drawable.ic_round_credit_card_24,
                title = context.getString(R.string.cards),
                menuItem = MenuItems.MENU_CARDS,
            ),
            ProfileMenu(divider = ProfileItems.DIVIDER),
            ProfileMenu(
                iconRes = R.drawable.ic_contact_support,
                title = context.getString(R.string.contact_support),
                menuItem = MenuItems.MENU_SUPPORT,
            ),
            ProfileMenu(
                iconRes = R.drawable.ic_troubleshooting,
                title = context.getString(R.string.troubleshooting),
                menuItem = MenuItems.MENU_TROUBLESHOOTING
            ),
            ProfileMenu(
                iconRes = R.drawable.ic_outline_add_a_photo_24,
                title = context.getString(R.string.photo_check),
                menuItem = MenuItems.MENU_PHOTO_CHECK
            ),
            ProfileMenu(divider = ProfileItems.DIVIDER),
            ProfileMenu(
                iconRes = R.drawable.ic_tutorials,
                title = context.getString(R.string.tutorials),
                menuItem = MenuItems.MENU_TUTORIALS
            )
        )
    }
}

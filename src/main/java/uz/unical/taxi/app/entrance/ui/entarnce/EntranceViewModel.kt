/*
 * Backs the entrance screen: it builds the runtime permissions to request, with localized titles
 * and explanations, and passes language choices to EntranceRepository. appLanguageState only moves
 * past its initial null after getLanguage starts collecting the repository's language flow, which
 * then runs for the lifetime of viewModelScope. startState takes the first value of three
 * repository flows to decide where the app starts.
 */
package uz.unical.taxi.app.entrance.ui.entarnce

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uz.unical.core.utils.AppLanguage
import uz.unical.core.utils.Config
import uz.unical.core.utils.ternary
import uz.unical.domain.repository.EntranceRepository
import uz.unical.taxi.app.entrance.models.Permission
import uz.unical.umid.core.R

@HiltViewModel
class EntranceViewModel @Inject constructor(
    private val entranceRepository: EntranceRepository
) : ViewModel() {

    /**
     * Starts at null, so observers see null until getLanguage delivers the first stored value.
     */
    private val _appLanguageState = MutableStateFlow<AppLanguage?>(null)
    val appLanguageState: StateFlow<AppLanguage?> get() = _appLanguageState

    val languages get() = Config.SUPPORTED_LANG

    /**
     * Every entry is created with false as its fourth argument; the order is camera, location,
     * then notification when present.
     */
    fun getPermissions(context: Context): List<Permission> {

        val cameraTitle = context.getString(R.string.camera_other_permission)
        val cameraDescription = context.getString(R.string.camera_other_permission_explanation)

        val locationTitle = context.getString(R.string.location_other_permission)
        val locationDescription =
            context.getString(R.string.location_other_permission_explanation)

        // Kept mutable so the notification entry can be appended below; the location entry's
        // permission string depends on whether the device runs API 29 (Q) or later.
        val permissions =
            listOf(
                Permission(
                    "camera",
                    cameraTitle,
                    cameraDescription,
                    false,
                    Manifest.permission.CAMERA,
                ),
                Permission(
                    "location",
                    locationTitle,
                    locationDescription,
                    false,
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        .ternary(
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        ),
                )
            ).toMutableList()


        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older devices the
        // list holds just two entries.
        if (33 <= Build.VERSION.SDK_INT) {
            val notificationTitle = context.getString(R.string.notification_other_permission)
            val notificationDescription =
                context.getString(R.string.notification_other_permission_explanation)

            permissions.add(
                Permission(
                    "notification",
                    notificationTitle,
                    notificationDescription,
                    false,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            )
        }


        return permissions
    }

    /**
     * The returned Job completes once setAppLanguage returns, so a caller can join it before
     * reading the language again.
     */
    fun selectLanguage(language: AppLanguage): Job = viewModelScope.launch {
        entranceRepository.setAppLanguage(language)
    }

    /**
     * Each call launches another collector; calling it twice leaves two collectors writing the
     * same state.
     */
    fun getLanguage() {
        entranceRepository.appLanguage.onEach {
            _appLanguageState.value = it
        }.launchIn(viewModelScope)
    }

    /**
     * Where the app starts: the stored language (null on a first run), the stored token and
     * whether the driver is registered.
     */
    suspend fun startState(): Triple<AppLanguage?, String?, Boolean> = Triple(
        entranceRepository.appLanguage.first(),
        entranceRepository.token.first(),
        entranceRepository.isRegistered().first()
    )
}

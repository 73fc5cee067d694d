/*
 * Builds the troubleshooting rows shown for a driver and passes the repository's driver state on
 * to the UI. getStatus joins several small lists in a fixed order: GPS, internet, car photos,
 * licence photos, then the driver account. Each photo or account part adds nothing when its state
 * is null. Rejection reasons are attached only to the rejected-photo rows. troubleshootState stays
 * null until getState is called and the repository emits, and collection stops when viewModelScope
 * is cleared.
 */
package uz.unical.profile.ui.troubleshooting.vm

import android.content.Context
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
import uz.unical.core.utils.ternary
import uz.unical.domain.data.enums.profile.DriverState.ACTIVE
import uz.unical.domain.data.enums.profile.DriverState.BLOCKED
import uz.unical.domain.data.enums.profile.SubmitImageState
import uz.unical.domain.data.enums.profile.SubmitImageState.ACCEPTED
import uz.unical.domain.data.enums.profile.SubmitImageState.NO_PHOTO
import uz.unical.domain.data.enums.profile.SubmitImageState.PENDING
import uz.unical.domain.data.enums.profile.SubmitImageState.REJECTED
import uz.unical.domain.data.ui.profile.photo.DriverState
import uz.unical.domain.repository.TroubleShootRepository
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.data.enums.TroubleshootType
import uz.unical.profile.data.models.profile_troubleshooting.Troubleshoot
import uz.unical.umid.core.R

@HiltViewModel
class ProfileTroubleshootingViewModel @Inject constructor(private val repository: TroubleShootRepository) :
    BaseViewModel() {

    /**
     * A shared empty list used wherever a check adds no row, so every part of the + chain in
     * getStatus is a list.
     */
    private val empty = listOf<Troubleshoot>()
    /**
     * Null means nothing has come from the repository yet.
     */
    private val _troubleshootState = MutableStateFlow<UIState<DriverState>?>(null)
    val troubleshootState: StateFlow<UIState<DriverState>?> = _troubleshootState.asStateFlow()


    /**
     * Each builder returns a one-element list so getStatus can join parts with +. Titles are read
     * from the given context's resources at call time, so they follow its current locale.
     */
    private fun noGpsSignal(context: Context) =
        listOf(Troubleshoot(context.getString(R.string.no_gps), TroubleshootType.NO_GPS))

    private fun noInternet(context: Context) =
        listOf(Troubleshoot(context.getString(R.string.no_internet), TroubleshootType.NO_INTERNET))

    private fun noDriverLicensePhoto(context: Context): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.no_driver_licence_photo),
                TroubleshootType.NO_DRIVER_LICENCE_PHOTO
            )
        )

    private fun driverLicensePhotosAccepted(context: Context): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.licence_photos_accepted),
                TroubleshootType.DRIVER_LICENSE_PHOTO_ACCEPTED
            )
        )

    private fun driverLicensePhotosPending(context: Context): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.licence_photos_pending),
                TroubleshootType.DRIVER_LICENSE_PHOTO_PENDING
            )
        )

    /**
     * Only the two rejected builders take a reason; it is stored on the row unchanged and may be
     * null.
     */
    private fun driverLicensePhotosRejected(
        context: Context,
        reason: String?
    ): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.licence_photos_rejected),
                TroubleshootType.DRIVER_LICENSE_PHOTO_REJECTED,
                reason = reason
            )
        )


    private fun noCarPhotos(context: Context): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.no_car_photo),
                TroubleshootType.NO_CAR_PHOTO
            )
        )

    private fun carPhotosAccepted(context: Context): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.car_photos_accepted),
                TroubleshootType.CAR_PHOTO_ACCEPTED
            )
        )

    private fun carPhotosPending(context: Context): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.car_photos_pending),
                TroubleshootType.CAR_PHOTO_PENDING
            )
        )

    private fun carPhotosRejected(context: Context, reason: String?): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.car_photos_rejected),
                TroubleshootType.CAR_PHOTO_REJECTED,
                reason = reason
            )
        )

    private fun driverBlocked(context: Context): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.blocked),
                TroubleshootType.DRIVER_BLOCKED
            )
        )

    private fun driverActive(context: Context): List<Troubleshoot> =
        listOf(
            Troubleshoot(
                context.getString(R.string.active),
                TroubleshootType.DRIVER_ACTIVE
            )
        )

    /**
     * driverState is fully qualified because the imported DriverState name refers to the UI type
     * used by troubleshootState. With only context passed, the defaults produce rows for no car
     * photo, no licence photo and a blocked account, plus whatever ternary gives for the two false
     * flags. noGpsSignal and noInternet are built before ternary runs, even when their rows are
     * then dropped. Example: carPhotoState = REJECTED, licensePhotoState = null and driverState =
     * ACTIVE add a car-rejected row carrying carRejectReason, nothing, then an active row, in that
     * order.
     */
    fun getStatus(
        context: Context,
        hasInternetConnection: Boolean = false,
        hasGpsConnection: Boolean = false,
        licensePhotoState: SubmitImageState? = NO_PHOTO,
        licenceRejectReason: String? = null,
        carPhotoState: SubmitImageState? = NO_PHOTO,
        carRejectReason: String? = null,
        driverState: uz.unical.domain.data.enums.profile.DriverState? = BLOCKED,
    ): List<Troubleshoot> =
        ternary(hasGpsConnection, empty, noGpsSignal(context)) +
                ternary(hasInternetConnection, empty, noInternet(context)) +
                when (carPhotoState) {
            // A null photo state leaves out the car row entirely, unlike NO_PHOTO, which adds a
            // problem row.
            null -> empty
            NO_PHOTO -> noCarPhotos(context)
            PENDING -> carPhotosPending(context)
            REJECTED -> carPhotosRejected(context, carRejectReason)
            ACCEPTED -> carPhotosAccepted(context)
        } + when (licensePhotoState) {
            null -> empty
            NO_PHOTO -> noDriverLicensePhoto(context)
            PENDING -> driverLicensePhotosPending(context)
            REJECTED -> driverLicensePhotosRejected(context, licenceRejectReason)
            ACCEPTED -> driverLicensePhotosAccepted(context)
        } + when (driverState) {
            // A null account state adds no row, so a list can end without any driver-status entry.
            null -> empty
            ACTIVE -> driverActive(context)
            BLOCKED -> driverBlocked(context)
        }

    /**
     * Each call launches another collector in viewModelScope. The returned Job lets the caller
     * cancel it, and calling this twice leaves two collectors feeding the same flow.
     */
    fun getState(): Job = repository.state
        .onEach {
            // MutableStateFlow keeps only the latest value, and a value equal to the current one
            // does not notify collectors again.
            _troubleshootState.emit(it)
        }.launchIn(viewModelScope)

}

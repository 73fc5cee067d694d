/*
 * Document-photo models for the driver profile. They hold the URLs of the car and license photos,
 * a local file per document type waiting to be sent, and the review state of both photo sets plus
 * the account state. toDriverState turns the server's strings into SubmitImageState and
 * DriverState values. negativeCount counts how many of the three checks fail.
 */
package uz.unical.domain.data.ui.profile.photo

import java.io.File
import uz.unical.domain.data.enums.profile.ImageDocType
import uz.unical.domain.data.enums.profile.SubmitImageState
import uz.unical.domain.data.enums.profile.SubmitImageState.Companion.getSubmitImageState
import uz.unical.domain.data.enums.profile.DriverState.Companion.getDriverState
import uz.unical.network.data.profile.response.CarPhotosResponse
import uz.unical.network.data.profile.response.DriverStateResponse
import uz.unical.network.data.profile.response.LicensePhotosResponse

data class CarPhotos(
    val frontImage: String?,
    val leftSideImage: String?,
    val rightSideImage: String?,
    val backImage: String?,
    val baggageImage: String?,
    val salonImage: String?,
    val selfieImage: String?
)

data class LicensePhotos(
    val frontImage: String?,
    val backImage: String?,
    val selfieImage: String?
)

/**
 * image is a var so a picked file can be set on the item in place.
 */
data class DocumentImage(
    val imageType: ImageDocType,
    var image: File? = null
)

data class DriverState(
    val licensePhotoState: SubmitImageState?,
    val licensePhotoReason: String?,
    val carPhotoState: SubmitImageState?,
    val carPhotoReason: String?,
    val state: uz.unical.domain.data.enums.profile.DriverState?
) {
    /**
     * Problems that limit the driver: photos not accepted, account not active.
     */
    val negativeCount: Int
        get() = listOf(
            licensePhotoState != SubmitImageState.ACCEPTED,
            carPhotoState != SubmitImageState.ACCEPTED,
            state != uz.unical.domain.data.enums.profile.DriverState.ACTIVE
        ).count { it }
}

/**
 * The receiver is nullable, so a null response gives null rather than an empty set of photos.
 */
fun CarPhotosResponse?.toCarPhoto(): CarPhotos? = this?.let {
    CarPhotos(frontImage, leftSideImage, rightSideImage, backImage, baggageImage, salonImage, selfieImage)
}

fun LicensePhotosResponse?.toLicensePhoto(): LicensePhotos? = this?.let {
    LicensePhotos(frontImage, backImage, selfieImage)
}

/**
 * A null string stays null. negativeCount treats a null state as failing, because null is neither
 * ACCEPTED nor ACTIVE, so all three null gives 3.
 */
fun DriverStateResponse.toDriverState() = DriverState(
    licensePhotoState = licensePhotoState?.getSubmitImageState(),
    licensePhotoReason = licensePhotoReason,
    carPhotoState = carPhotoState?.getSubmitImageState(),
    carPhotoReason = carPhotoReason,
    state = state?.getDriverState()
)

/*
 * Serializable driver status: a state and a reason for the license photo and the car photo, plus
 * an overall state, all nullable.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.Serializable

@Serializable
data class DriverStateResponse(
    val licensePhotoState: String?,
    val licensePhotoReason: String?,
    val carPhotoState: String?,
    val carPhotoReason: String?,
    val state: String?
)

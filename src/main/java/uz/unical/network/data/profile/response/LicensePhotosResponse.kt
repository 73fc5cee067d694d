/*
 * Models a serializable response record for a driver's license photos, with state and timestamps.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "_id" fills id, the sole non-null field.
 */
@Serializable
data class LicensePhotosResponse (
    @SerialName("_id") val id: String,
    val driverId: String?,
    val state: String?,
    val frontImage: String?,
    val backImage: String?,
    val selfieImage: String?,
    val createdAt: String?,
    val updatedAt: String?,
)

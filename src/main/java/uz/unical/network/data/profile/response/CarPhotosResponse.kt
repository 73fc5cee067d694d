/*
 * Holds a car photo record decoded with kotlinx.serialization, reading the JSON key "_id" into id.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is non-nullable, so a null "_id" fails decoding, while any image or timestamp field may
 * be null.
 */
@Serializable
data class CarPhotosResponse(
    @SerialName("_id") val id: String,
    val driverId: String?,
    val state: String?,
    val frontImage: String?,
    val leftSideImage: String?,
    val rightSideImage: String?,
    val backImage: String?,
    val baggageImage: String?,
    val salonImage: String?,
    val selfieImage: String?,
    val createdAt: String?,
    val updatedAt: String?
)

/*
 * Holds a serialized integer activity and decimal rating, both nullable.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.Serializable

@Serializable
data class ActivityRatingResponse(
    val activity: Int?,
    val rating: Double?
)

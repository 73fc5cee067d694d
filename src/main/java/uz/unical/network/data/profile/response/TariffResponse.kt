/*
 * Holds one tariff decoded from a network response; the JSON "_id" key fills id.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only freeWaitingTime has a default, 0.0, used when its key is missing.
 */
@Serializable
data class TariffResponse(
    @SerialName("_id")
    val id: String,
    val name: String?,
    val canWork: Boolean?,
    val working: Boolean?,

    val freeWaitingTime: Double = 0.0,
    val waitingPrice: Double?
)

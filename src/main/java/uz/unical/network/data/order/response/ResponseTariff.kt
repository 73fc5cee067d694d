/*
 * Holds one tariff as decoded from JSON by kotlinx.serialization; the `id` property reads the
 * `_id` key, and every other field accepts a JSON null.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uz.unical.network.data.profile.response.AdditionalFeatureResponse

/**
 * Declared as a plain class rather than a data class, so it has no generated equals, hashCode or
 * copy.
 */
@Serializable
class ResponseTariff(
    @SerialName("_id")
    val id: String,
    val name: String?,
    val description: String?,
    val starterPrice: Double?,
    val freeStarterKm: Double?,
    val freeWaitingTime: Double?,
    val waitingPrice: Double?,
    val perKmPrice: Double?,
    val conditioner: Boolean?,
    val conditionerPrice: Double?,
    val state: String?,
    val driversCount: Int?,
    val driverAvgComeTime: Double?,
    val price: Double?,
    val mainImage: String?,
    val mapImage: String?,
    val additionalFeatures: List<AdditionalFeatureResponse>?,
    val additionalFeaturesPrice: Double?,
)

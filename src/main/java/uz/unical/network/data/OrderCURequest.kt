/*
 * Models an order as a kotlinx.serialization payload, with its price breakdown entries and
 * LocationRequest stops nested inside it.
 */
package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id property uses the JSON key "_id" and planId uses "tariffId". On decode, every property
 * except the last two must be present, even when its value is null, because only those two default
 * to null. waitingPrice is a var and can change after construction.
 */
@Serializable
data class OrderCURequest(
    @SerialName("_id") val id: String?,
    @SerialName("localId") val localId: String,
    val price: Double,
    var waitingPrice: Double,
    val priceDetails: List<PriceDetail>,
    val state: String,
    @SerialName("tariffId") val planId: String,
    val paymentType: String,
    val lastCityId: String?,
    val firstName: String?,
    val phoneNumber: String?,
    val sourceLocation: LocationRequest,
    val destinationLocations: List<LocationRequest>,
    val distance: Double,
    val driverDistance: Double,
    val driverDuration: Float,
    val localCreatedAt: String?,
    val driverAcceptedAt: String?,
    val driverArrivedAt: String?,
    val inProcessAt: String?,
    val waitingAt: String?,
    val completedAt: String?,
    val cancelledAt: String?,
    val driverRatedAt: String?,
    val driverRate: Float,
    val driverRateComment: String?,
    val comment: String?,
    val version: String,
    val driverCancelComment: String? = null,
    val cancelReasonIds: List<String>? = null
) {
    /**
     * One price breakdown entry. Only total and type are non-null, and total, distance and
     * duration are vars that can be updated in place.
     */
    @Serializable
    data class PriceDetail(
        var total: Double,
        val price: Double?,
        var distance: Double?,
        var duration: Long?,
        val fromHour: String?,
        val toHour: String?,
        val cityId: String?,
        val cityName: String?,
        val featureId: String?,
        val featureName: String?,
        val inOutOfCity: Boolean?,
        val type: String
    )
}

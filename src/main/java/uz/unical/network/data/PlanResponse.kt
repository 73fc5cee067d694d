/*
 * Models the JSON for a pricing plan for kotlinx.serialization: a plan holds per-city price
 * entries and extra features, and each city entry nests time-window and distance-tier price lists.
 */
package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys "prices" and "mainImage" map to cities and image; all five properties have no
 * defaults, so decoding needs every key.
 */
@Serializable
class PlanResponse(
    @SerialName("_id")
    val id: String,
    val name: String,
    @SerialName("mainImage")
    val image: String,
    @SerialName("prices")
    val cities: List<City>,
    val additionalFeatures: List<Feature>
) {
    @Serializable
    class Feature(
        @SerialName("_id")
        val id: String,
        val name: String,
        val price: Double
    )
    /**
     * Only the two distance-tier lists default to empty, so only those keys may be absent.
     */
    @Serializable
    class City(
        @SerialName("_id")
        val id: String,
        val cityId: String,
        val freeWaitingTime: Double,
        val waitingPrice: Double,
        val freeStarterKm: Double,
        val starterPrice: Double,
        val perKmPrice: Double,
        val cityOuterPerKmPrice: Double,
        val cityOuterStarterPrice: Double,
        val starterPriceByTime: List<ByTime>,
        val cityOuterStarterPriceByTime: List<ByTime>,
        val perKmPriceByTime: List<ByTime>,
        val cityOuterPerKmPriceByTime: List<ByTime>,
        val priceByKm: List<ByKm> = emptyList(),
        val cityOuterPriceByKm: List<ByKm> = emptyList(),
    ) {
        @Serializable
        class ByKm(
            val price: Double,
            val distance: Double
        )
        /**
         * fromHour and toHour stay raw strings; nothing here parses or range-checks them.
         */
        @Serializable
        class ByTime(
            val value: Double,
            val fromHour: String,
            val toHour: String,
            val priceByKm: List<ByKm> = emptyList(),
        )
    }
}

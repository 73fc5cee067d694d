/*
 * Immutable tariff description with flat prices, ByTime lists keyed by fromHour and toHour, ByKm
 * tier lists and priced Feature extras; each of these lists is paired with a cityOuter
 * counterpart.
 */
package uz.unical.domain.data.ui

data class UIPlanD(
    val id: String,
    val name: String,
    val image: String,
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
    val priceByKm: List<ByKm>,
    val cityOuterPriceByKm: List<ByKm>,
    val additionalFeatures: List<Feature>,
) {
    /**
     * ByTime, Feature and ByKm are plain classes, so two UIPlanD copies compare equal only when
     * their lists hold the very same instances.
     */
    class ByTime(
        val value: Float,
        val fromHour: Long,
        val toHour: Long,
        val priceByKm: List<ByKm>
    )

    class Feature(
        val id: String,
        val name: String,
        val price: Float
    )

    class ByKm(
        val price: Double,
        val distance: Double
    )
}

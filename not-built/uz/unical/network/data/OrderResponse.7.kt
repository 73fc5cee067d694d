/*
 * Models one order decoded with kotlinx.serialization, holding the pickup point, price and
 * distance plus optional rider, driver, chat messages and a price breakdown list.
 */
package uz.unical.network.data

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from input; from, type, cityId, price, distance and
 * category have none, so the generated serializer requires them even when nullable.
 */
@Serializable
data class OrderResponse(
    val id: String? = null,
    val user: UserResponse? = null,
    val driver: DriverResponse? = null,
    val from: LocationResponse,
    val to: LocationResponse? = null,
    val clientLocation: LocationResponse? = null,
    val status: String? = null,
    val type: String?,
    val cityId: String?,
    val price: Double,
    val distance: Double,
    val priceDetails: List<PriceDetail> = emptyList(),
    val rideDetails: RideDetails? = null,
    val category: String?,
    val typeName: String? = null,
    val typeDescription: String? = null,
    val messages: List<ChatMessage> = emptyList(),
    val createdAt: String? = null,

    ) {
    /**
     * One price breakdown entry; total, distance and duration are var, so they stay editable after
     * decoding.
     */
    @Serializable
    data class PriceDetail(
        var total: Double,    // Jami summa
        val price: Double?,     // Masofa uchun summa
        var distance: Double?,  // Masofa
        var duration: Long?,
        val fromHour: String?,
        val toHour: String?,
        val fromDistance: Double?, // Masofa uchun chegara
        val cityId: String?,

        val cityName: String?, // Qaysi shahar uchun

        val featureId: String?,
                 // Mashina turi (Ekonom, Comfort...)
        val featureName: String?,
        val inOutOfCity: Boolean?,// Viloyatlararo yo'lmi?
        val type: String
    )

}

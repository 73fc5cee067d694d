package uz.unical.database.data

/**
 * Longitude precedes latitude here, so positional constructor calls must keep that order.
 */
data class EntityOrderLocation(
    val time: Long,
    val orderId: String,
    val longitude: Double,
    val latitude: Double,
)

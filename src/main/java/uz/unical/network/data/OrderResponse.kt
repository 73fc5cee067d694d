package uz.unical.network.data

import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to the defaults. A missing localId copies id, and a missing isPriceLocked
 * counts as locked. Nullable fields without a default still need their key under default Json
 * settings, though the value may be null.
 */
@Serializable
data class OrderResponse(
    val id: String,
    val localId: String = id,
    val type: String,
    val paymentType: String,
    val state: String,
    val paymentState: String,
    val cityId: String,
    val lastCityId: String,
    val plan: Plan,
    val sourceLocation: Location,
    val destinationLocations: List<Location>,
    val price: Double,
    val waitingPrice: Double,
    val priceDetails: List<PriceDetail>,
    val localPriceDetails: List<PriceDetail>?,
    val driverBalanceChange: Double = 0.0,
    val useBalance: Boolean = false,
    val dontCallMe: Boolean = false,
    val fromWeb: Boolean = false,
    val additionalFeatures: List<Feature>,
    val store: Store?,
    val user: User?,
    val storeOrderUUID: String?,
    val city: City?,
    val isForSomeone: Boolean = false,
    val someoneName: String?,
    val someonePhoneNumber: String?,
    val employee: Employee?,
    val distance: Double = 0.0,
    val driverDistance: Double = 0.0,
    val driverDuration: Float = 0f,
    val localCreatedAt: String?,
    val driverAcceptedAt: String?,
    val driverArrivedAt: String?,
    val inProcessAt: String?,
    val waitingAt: String?,
    val completedAt: String?,
    val cancelledAt: String?,
    val driverRatedAt: String?,
    val driverCancelComment: String?,
    val adminCancelComment: String?,
    val userCancelComment: String?,
    val cancelReasonIds: List<String>?,
    // -1 means no rating has been given yet
    val driverRate: Float = -1f,
    val driverRateComment: String?,
    val userRate: Float = -1f,
    val comment: String?,
    val isPriceLocked: Boolean = true
) {
// Nested types serialize under their own names, independent of the outer order.
@Serializable
public data class Store(val id: String, val name: String, val phone: String?, val parkingPrice: Double?, val descriptionPrice: Double?)
// Every field here needs its key under default Json settings, even the nullable ones. Only lat and
// lng must be numbers.
@Serializable
public data class Location(val localId: String, val lat: Double, val lng: Double, val hood: String?, val street: String?, val house: String?, val entrance: String?, val apartment: String?, val floor: String?, val intercom: String?, val parkingPrice: Double?, val description: String?, val customerIsHere : Boolean?, val customerIsHereFrom : String?, val customerIsHereTo : String?)
@Serializable
public data class Plan(val id: String, val name: String)
// The three time fields are the only optional keys in a price detail.
@Serializable
public data class PriceDetail(val price: Double, val distance: Double, val type: String, val startTime: String = "", val endTime: String = "", val mainDuration: String = "")
@Serializable
public data class Feature(val id: String, val cost: Double)
@Serializable
public data class User(val id: String, val firstName: String?, val lastName: String?, val lastPhoneNumber: String?)
@Serializable
public data class Employee(val id: String, val name: String)
@Serializable
public data class City(val id: String)
}

/*
 * Defines the Room row for the "orders" table: one order's route, pricing, customer, staff and
 * timing data, plus local sync bookkeeping. The primary key is localId, while id is nullable, so
 * an order can be stored locally before it has a server id. Three nested serializable types
 * describe destination stops, price breakdown lines and paid extra features, and the entity keeps
 * each of them as a list. Most local sync and status fields have defaults, so callers may omit
 * them.
 */
package uz.unical.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The var fields can change in place. Data class equality covers them, so after a change an
 * instance no longer equals an earlier copy.
 *
 * Orders mapped from the server (OrderResponse.toEntity) take the defaults of the local sync fields:
 * lastUpdatedTime equals lastSyncedTime, so they are not queued for upload.
 */
@Entity(tableName = "orders")
data class EntityOrder(
    @PrimaryKey
    val localId: String,
    val id: String?,
    val type: String,
    val paymentType: String,
    val paymentState: String,
    val state: String,
    val cityId: String,
    val lastCityId: String,
    val planId: String,
    val planName: String,
    val planFreeWaitingTime: Double,
    val sourceLocationLongitude: Double?,
    val sourceLocationLatitude: Double?,
    val sourceLocationName: String?,

    @Serializable
    val destinationLocations: List<Location>,
    val price: Double,
    val purePrice: Double = 0.0,
    val unstablePrice: Double,
    var waitingPrice: Double,

    @Serializable
    var priceDetails: List<PriceDetail>,

    @Serializable
    val unstablePriceDetails: List<PriceDetail>,
    @Serializable
    val localPriceDetails: List<PriceDetail>?,
    val driverShare: Double,
    val useBalance: Boolean,
    val dontCallMe: Boolean,
    val fromWeb: Boolean,

    @Serializable
    val additionalFeatures: List<Feature>?,
    val storePhoneNumber: String?,
    val storeName: String?,
    val storeOrderUUId: String?,
    val cityName: String?,
    val userId: String?,
    val userFirstName: String?,
    val userLastName: String?,
    val userPhoneNumber: String?,
    val userBalance: Double?,
    val userPenaltyAmount: Double?,
    val userDiscountType: String?,
    val userDiscount: Double?,
    val isForSomeone: Boolean,
    val someoneName: String?,
    val someonePhoneNumber: String?,
    val employeeId: String?,
    val employeeFirstName: String?,
    val employeeLastName: String?,
    val employeePhoneNumber: String?,
    val distance: Double,
    val driverDistance: Double,
    val driverDuration: Float,
    val localCreatedAt: Long,
    val driverAcceptedAt: Long,
    val driverArrivedAt: Long,
    val inProcessAt: Long,
    var waitingAt: Long,
    val completedAt: Long,
    val cancelledAt: Long,
    val driverRatedAt: Long,
    val driverCancelComment: String?,
    val adminCancelComment: String?,
    val userCancelComment: String?,

    @Serializable
    val cancelReasonIds: List<String>?,
    val driverRate: Float,
    val driverRateComment: String?,
    val comment: String?,
    val isPriceLocked: Boolean,
    var time: Long = 0,
    val failed: Int = 0,
    var completed: Boolean = false,
    var acceptanceNotified: Boolean = false,
    val lastErrorTime: Long = 0,
    val lastUpdatedTime: Long = 0,
    val lastSyncedTime: Long = 0,
    val driverBalanceChange: Double = 0.0,
    val isCalculationCompleted: Boolean = false,
    // Columns OrderDao reads and writes: new-order window, sync state, station of the order.
    val seenNewOrder: Boolean = false,
    val needDriver: Boolean = false,
    val syncState: String? = null,
    val stationId: String? = null,

    ) {
    // One destination stop of the order. reached is a var so a stop can be marked as reached in
    // place; because it takes part in equality, a marked stop no longer equals an unmarked copy of
    // itself.
    @Serializable
    data class Location(
        val name: String,
        val longitude: Double,
        val latitude: Double,
        var reached: Boolean = false
    ) {
        /**
         * Built once, on first access, by joining latitude and longitude as text with no
         * separator, so latitude 41.3 and longitude 69.2 give "41.369.2". As a delegated property
         * declared outside the constructor, it is left out of equals, hashCode, copy and
         * serialization.
         */
        val id: String by lazy {
            "$latitude$longitude"
        }
    }

    // One line of a price breakdown. type, fromHour and toHour are required, and every other field
    // except total defaults to null. total, distance and duration are vars, so a line can be
    // recalculated without building a new instance.
    @Serializable
    data class PriceDetail(
        var total: Double,
        val price: Double? = null,
        var distance: Double? = null,
        var duration: Long? = null,
        val fromHour: Long,
        val toHour: Long,
        val fromDistance: Double? = null,
        val cityId: String? = null,
        val cityName: String? = null,
        val featureId: String? = null,
        val featureName: String? = null,
        val inOutOfCity: Boolean? = null,
        val type: String,
    )

    // The JSON key "_id" is read into id. price is a Float here, while the other prices in the
    // entity are Doubles.
    @Serializable
    data class Feature(
        @SerialName("_id") val id: String,
        val name: String,
        val price: Float
    )
}

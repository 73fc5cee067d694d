package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An order: its identifiers, states, pricing, locations, related entities
 * and the timestamps and ratings of the order.
 */
@Serializable
data class OrderResponse(
    @SerialName("_id")              val id: String,
    val localId: String,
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
    val driverBalanceChange: Double,
    val useBalance: Boolean,
    val dontCallMe: Boolean,
    val fromWeb: Boolean,
    val additionalFeatures: List<Feature>,
    val store: Store?,
    val user: User?,
    val storeOrderUUID: String?,
    val city: City?,
    val isForSomeone: Boolean,
    val someoneName: String?,
    val someonePhoneNumber: String?,
    val employee: Employee?,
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
    val driverCancelComment: String?,
    val adminCancelComment: String?,
    val userCancelComment: String?,
    val cancelReasonIds: List<String>?,
    val driverRate: Float,
    val driverRateComment: String?,
    val userRate: Float,
    val comment: String?,
    val isPriceLocked: Boolean,

)

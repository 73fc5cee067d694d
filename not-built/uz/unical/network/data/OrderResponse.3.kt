/*
 * Models one order as received from the network. kotlinx.serialization decodes it into an
 * immutable data class holding the order's type, payment and progress states, tariff, route
 * locations, prices, and the linked store, user, employee and city objects. It also carries
 * progress times as strings, cancellation notes and ratings. Three properties take different key
 * names on the wire through SerialName. Hand-written hashCode and toString replace the generated
 * ones and cover every constructor property in declaration order, while equals stays generated.
 */
package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The input's "_id", "tariff" and "uuid" keys fill id, plan and storeOrderUUID. Properties with a
 * default may be missing from the input and take that default. Under the default Json settings,
 * the rest must be present, including nullable ones without a default.
 */
@Serializable
data class OrderResponse(
    @SerialName("_id") val id: String,
    val localId: String = "",
    val type: String,
    val paymentType: String,
    val state: String,
    val paymentState: String,
    val cityId: String,
    val lastCityId: String,
    @SerialName("tariff")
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
    @SerialName("uuid")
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
    val driverRate: Float = 0f,
    val driverRateComment: String?,
    val userRate: Float = 0f,
    val comment: String?,
    val isPriceLocked: Boolean = false,
) {
    // Folds every constructor property into one Int by multiplying the running result by 31 and
    // adding the next property's hash. Swapping the order of two lines changes the result.
    override fun hashCode(): Int {
        // Seeds the running value with the id's hash. The id is non-null, so it needs no null
        // fallback.
        var result = id.hashCode()
        // Worked example: if id hashed to 2 and localId to 5, result becomes 31 * 2 + 5 = 67
        // before type is folded in.
        result = 31 * result + localId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + paymentType.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + paymentState.hashCode()
        result = 31 * result + cityId.hashCode()
        result = 31 * result + lastCityId.hashCode()
        result = 31 * result + plan.hashCode()
        result = 31 * result + sourceLocation.hashCode()
        result = 31 * result + destinationLocations.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + waitingPrice.hashCode()
        result = 31 * result + priceDetails.hashCode()
        // A null property contributes 0, so a null list and a list whose own hash is 0 add the
        // same amount at this step.
        result = 31 * result + (localPriceDetails?.hashCode() ?: 0)
        result = 31 * result + driverBalanceChange.hashCode()
        result = 31 * result + useBalance.hashCode()
        result = 31 * result + dontCallMe.hashCode()
        result = 31 * result + fromWeb.hashCode()
        result = 31 * result + additionalFeatures.hashCode()
        result = 31 * result + (store?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (storeOrderUUID?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + isForSomeone.hashCode()
        result = 31 * result + (someoneName?.hashCode() ?: 0)
        result = 31 * result + (someonePhoneNumber?.hashCode() ?: 0)
        result = 31 * result + (employee?.hashCode() ?: 0)
        result = 31 * result + distance.hashCode()
        result = 31 * result + driverDistance.hashCode()
        result = 31 * result + driverDuration.hashCode()
        result = 31 * result + (localCreatedAt?.hashCode() ?: 0)
        result = 31 * result + (driverAcceptedAt?.hashCode() ?: 0)
        result = 31 * result + (driverArrivedAt?.hashCode() ?: 0)
        result = 31 * result + (inProcessAt?.hashCode() ?: 0)
        result = 31 * result + (waitingAt?.hashCode() ?: 0)
        result = 31 * result + (completedAt?.hashCode() ?: 0)
        result = 31 * result + (cancelledAt?.hashCode() ?: 0)
        result = 31 * result + (driverRatedAt?.hashCode() ?: 0)
        result = 31 * result + (driverCancelComment?.hashCode() ?: 0)
        result = 31 * result + (adminCancelComment?.hashCode() ?: 0)
        result = 31 * result + (userCancelComment?.hashCode() ?: 0)
        // Lists hash by their elements in order, so the same reason ids in another order usually
        // give a different result.
        result = 31 * result + (cancelReasonIds?.hashCode() ?: 0)
        result = 31 * result + driverRate.hashCode()
        result = 31 * result + (driverRateComment?.hashCode() ?: 0)
        result = 31 * result + userRate.hashCode()
        result = 31 * result + (comment?.hashCode() ?: 0)
        // This is the last constructor property. A new property added to the class also needs a
        // line here, or equal objects could still hash alike but the new field would be ignored.
        result = 31 * result + isPriceLocked.hashCode()
        // Int arithmetic wraps on overflow without error, which is expected in this kind of hash.
        return result
    }

    // Renders every constructor property as name=value in declaration order. Nested objects and
    // lists appear through their own toString, and nulls print as null.
    override fun toString(): String {
        return "OrderResponse(id=$id, localId=$localId, type=$type, paymentType=$paymentType, state=$state, paymentState=$paymentState, cityId=$cityId, lastCityId=$lastCityId, plan=$plan, sourceLocation=$sourceLocation, destinationLocations=$destinationLocations, price=$price, waitingPrice=$waitingPrice, priceDetails=$priceDetails, localPriceDetails=$localPriceDetails, driverBalanceChange=$driverBalanceChange, useBalance=$useBalance, dontCallMe=$dontCallMe, fromWeb=$fromWeb, additionalFeatures=$additionalFeatures, store=$store, user=$user, storeOrderUUID=$storeOrderUUID, city=$city, isForSomeone=$isForSomeone, someoneName=$someoneName, someonePhoneNumber=$someonePhoneNumber, employee=$employee, distance=$distance, driverDistance=$driverDistance, driverDuration=$driverDuration, localCreatedAt=$localCreatedAt, driverAcceptedAt=$driverAcceptedAt, driverArrivedAt=$driverArrivedAt, inProcessAt=$inProcessAt, waitingAt=$waitingAt, completedAt=$completedAt, cancelledAt=$cancelledAt, driverRatedAt=$driverRatedAt, driverCancelComment=$driverCancelComment, adminCancelComment=$adminCancelComment, userCancelComment=$userCancelComment, cancelReasonIds=$cancelReasonIds, driverRate=$driverRate, driverRateComment=$driverRateComment, userRate=$userRate, comment=$comment, isPriceLocked=$isPriceLocked)"
    }
}

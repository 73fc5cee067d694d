/*
 * Represents one order decoded from JSON with kotlinx.serialization. The generated serializer
 * reads each snake_case key given in @SerialName into its camelCase property, and reads
 * unannotated keys such as cost, plan or latitude under the property's own name. Nested objects
 * and the bonus and sale item lists decode through their own serializers. Payment amount, delivery
 * price and the time stamps stay strings, so any parsing happens in the code that reads them.
 */
package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A property with a null default may be left out of the JSON and then reads as null. A property
 * with no default is required, and under a default Json setup a missing one makes decoding throw.
 * For example, deliveryPrice, courierAssignmentType and id have no default, so their keys must be
 * present even when the value is null, while extraItems may be omitted.
 */
@Serializable
data class OrderResponse(
    @SerialName("deliver_time")
    val deliverTime: String,
    val name: String,
    @SerialName("name_ru")
    val nameRu: String,
    val note: String,
    @SerialName("date_time")
    val dateTime: String,
    @SerialName("order_time")
    val orderTime: String,
    @SerialName("payment_amount")
    val paymentAmount: String,
    @SerialName("payment_provider")
    val paymentProvider: String,
    val plan: Plan,
    val location: Location,
    @SerialName("bonus_dashboard")
    val bonusDashboard: List<BonusDashboard>,
    @SerialName("bonus_payment_enabled")
    val bonusPaymentEnabled: Double,
    val cost: Double,
    @SerialName("sale_items")
    val saleItems: List<SaleItem>,
    @SerialName("extra_items")
    val extraItems: List<SaleItem>? = null,
    val deposit: Double,
    @SerialName("restaurant_id")
    val restaurantId: Boolean,
    @SerialName("pickup_enabled")
    val pickupEnabled: Boolean,
    val delivery: Boolean,
    @SerialName("blocked_by")
    val blockedBy: List<String>,
    val branch: Store? = null,
    val user: User? = null,
    val terminalAccountId: String? = null,
    val city: City? = null,
    val assignable: Boolean,
    @SerialName("clicked_at")
    val clickedAt: String? = null,
    @SerialName("clicked_by")
    val clickedBy: String? = null,
    val employee: Employee? = null,
    val latitude: Double,
    val longitude: Double,
    val distance: Float,
    @SerialName("delivery_price")
    val deliveryPrice: String?,
    @SerialName("courier_assignment_type")
    val courierAssignmentType: String?,
    @SerialName("address")
    val address: String? = null,
    @SerialName("canceled_by")
    val canceledBy: String? = null,
    @SerialName("aws_path")
    val awsPath: String? = null,
    @SerialName("cart_id")
    val cartId: String? = null,
    @SerialName("completed_at")
    val completedAt: String? = null,
    @SerialName("completed_by")
    val completedBy: String? = null,
    @SerialName("courier_id")
    val courierId: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    val delivered: String? = null,
    @SerialName("delivery_id")
    val deliveryId: List<String>? = null,
    @SerialName("floor_number")
    val floorNumber: Float,
    val id: String?,
    val key: Float,
    val number: String? = null,
    @SerialName("on_way")
    val onWay: Boolean
)

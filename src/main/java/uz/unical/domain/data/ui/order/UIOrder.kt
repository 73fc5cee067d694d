package uz.unical.domain.data.ui.order

import androidx.recyclerview.widget.DiffUtil
import uz.unical.core.utils.Time
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.PaymentState
import uz.unical.domain.data.enums.PaymentType
import uz.unical.domain.data.ui.profile.additional.AdditionalFeature
import uz.unical.domain.data.ui.profile.additional.PriceItem
import uz.unical.domain.data.ui.profile.tariff.Tariff

/**
 * Generated equals and hashCode cover every constructor property, so the content check below
 * depends on all of them. priceSummary is a var, so reassigning it on an instance already in a
 * list changes what later comparisons see.
 */
data class UIOrder(val id: String,
                   val localId: String,
                   val type: String,
                   val paymentType: PaymentType?,
                   val paymentState: PaymentState,
                   val price: Double?,
                   val state: OrderState?,
                   val sourceLocation: Location?,
                   val destinationLocations: List<Location>?,
                   val tariff: Tariff?,
                   val user: User?,
                   val store: Store?,
                   val cityName: String?,
                   val storeOrderUUID: String?,
                   val isForSomeone: Boolean,
                   val someoneName: String?,
                   val someonePhoneNumber: String?,
                   val createdAt: String?,
                   val driverAcceptedAt: Time?,
                   val driverArrivedAt: Long,
                   val inProcessAt: Long,
                   val waitingAt: Long,
                   val canceledAt: Long,
                   val completedAt: Time?,
                   val driverDistance: Double?,
                   val distance: Double? = null,
                   val driverDuration: Float?,
                   val comment: String?,
                   val userRate: Float,
                   val employee: Employee?,
                   val dontCallMe: Boolean,
                   val headerTitle: Int? = null,
                   val fromWeb: Boolean?,
                   val additionalFeatures: List<AdditionalFeature>?,
                   var priceSummary: List<PriceItem>?,
                   val driverShare: Double,
                   val isPriceLocked: Boolean,
                   val local: Boolean,
                   val waitingTime: Int?,
                   val acceptanceNotified: Boolean,
                   val completed: Boolean) {
    companion object {
        /**
         * Tells DiffUtil which orders share a row and whether that row must be rebound.
         */
        object Comparator : DiffUtil.ItemCallback<UIOrder>() {
            /**
             * Rows are matched on localId, not id, so two orders with equal localId keep one row
             * even when their id differs.
             */
            override fun areItemsTheSame(oldItem: UIOrder, newItem: UIOrder) = oldItem.localId == newItem.localId
            /**
             * Any differing field, down to a single timestamp or list element, rebinds the row.
             */
            override fun areContentsTheSame(oldItem: UIOrder, newItem: UIOrder) = oldItem == newItem
        }
    }
}

package uz.unical.domain.repository

import kotlin.jvm.internal.Ref
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityOrder.PriceDetail
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.PriceDetailType
import uz.unical.domain.utils.CurrentOrder
import uz.unical.log.dLog
import uz.unical.log.logTime
import uz.unical.log.print

/**
 * Initialize or clear local variables and references which related to [CurrentOrder]
 */
internal suspend fun ServiceRepository.Base.handleCurrentOrder(
    log: Ref.ObjectRef<StringBuilder>, order: EntityOrder?
) {
    // A null order means no current order, so both CurrentOrder and the local fields are reset.
    log.element.dLog("order", order)
    if (order == null) {
        CurrentOrder.clear()
        clear(log.element)
    } else {
        CurrentOrder.set(
            id = order.localId,
            planId = order.planId,
            driverArrivedAt = order.driverArrivedAt,
            waitingAt = order.waitingAt,
            inProcessAt = order.inProcessAt,
            cancelledAt = order.cancelledAt,
            completedAt = order.completedAt,
            state = OrderState.getOrderState(order.state),
            isDeliveryGo = order.type == "noDestination",
        )
        val orderState = CurrentOrder.state
        val noDestination = CurrentOrder.isNoDestination

        // Clear runs before orderId is reassigned, so fields left from a previous order are never
        // carried into this one.
        if (orderId != order.localId) {
            log.element.print("orderId doesn't equal to entity local id")
            clear(log.element)
            orderId = order.localId
        }
        useBalance = order.useBalance
        // Assign user details
        userBalance = order.userBalance ?: 0.0
        // Missing amounts default to 0.0 and a missing discount type to "cash".
        userPenalty = order.userPenaltyAmount ?: 0.0
        userDiscount = order.userDiscount ?: 0.0
        userDiscountType = order.userDiscountType ?: "cash"
        log.element.print("driverRatedAt was", logTime(driverRatedAt))
        driverRatedAt = order.driverRatedAt
        log.element.print("driverRatedAt is", logTime(driverRatedAt))
        log.element.print("order.completed", order.completed)
        log.element.print("localOrderState", localOrderState.value)
        log.element.print("order.state", order.state)
        // Only active orders (neither cancelled nor completed) load or recompute prices.
        if (order.state != OrderState.CANCELLED.value &&
            order.state != OrderState.COMPLETED.value
        ) {
            // Order with a destination
            if (!noDestination) {
                // If there is no active plan
                if (plan == null) {
                    // Without an active plan, details come from the order; if the cast fails, an
                    // empty list is used.
                    localPriceDetails = order.localPriceDetails as? ArrayList<PriceDetail>
                        ?: arrayListOf()
                }
                // No price details yet, so they should be loaded
                if (priceDetails.isEmpty()) {
                    log.element.print("order has destination && totalPrice is 0")
                    loadForSimpleOrder(order)
                } else {
                    // Take price details from the order and sum up the pure price
                    priceDetails = ArrayList(order.priceDetails)
                    // Reset before summing so repeated calls don't add to the old total.
                    totalPurePrice = 0.0
                    priceDetails.forEach {
                        // Only driving, waiting, start and place entries count toward the pure
                        // price; other detail types are left out.
                        if (it.type == PriceDetailType.DRIVING.value ||
                            it.type == PriceDetailType.WAITING.value ||
                            it.type == PriceDetailType.START.value ||
                            it.type == PriceDetailType.PLACE.value
                        ) {
                            totalPurePrice += it.total
                        }
                    }
                }
            } else if (noDestination && plan == null) {
                log.element.print("order dosnt have destination && plan is null")
                loadForNoDestinationOrder(order)
            }
        } else if (order.state == OrderState.COMPLETED.value) {
            // if order state is completed, order should be completed in DB
            // that is why missing updates should be calculated
            if (localOrderState.value != order.state && !order.completed) {
                log.element.print("order is completed, the last calculation")
                if (priceDetails.isEmpty()) {
                    log.element.print("priceDetails: empty")
                    log.element.print("orderDBSource.makeCompletedFully")
                    // Nothing has been priced locally, so the order is marked completed without
                    // recalculation.
                    orderDBSource.makeCompletedFully(order.localId)
                } else {
                    // calculating missing updates
                    log.element = calculateAllChanges(
                        orderId = order.localId,
                        state = order.state,
                        destination = order.destinationLocations.lastOrNull(),
                        isPriceLocked = order.isPriceLocked,
                        log = log.element,
                    )
                }
                // Recording the state makes the final calculation run only once per transition to
                // completed.
                localOrderState = orderState
            }
        }
        // Cleared only when an order is present.
        waitForOrder = false
    }
}

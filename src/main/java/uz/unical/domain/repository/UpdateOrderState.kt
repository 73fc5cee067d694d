package uz.unical.domain.repository

import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.utils.CurrentOrder
import uz.unical.log.makeLog
import uz.unical.network.data.OrderResponse

/**
 * Saves the order, then makes the response's localId the current order only if no current order is
 * set yet.
 */
suspend fun ServiceRepository.Base.updateOrderState(
    order: EntityOrder,
    response: OrderResponse
) {
    order.apply {
        //acceptance counts as notified unless there is no current order and the driver has just accepted
        acceptanceNotified = (
                CurrentOrder.id != null ||
                        state != OrderState.DRIVER_ACCEPTED.value
                )
    }
    //Update order in database
    orderDBSource.update(order)
    makeLog("ServiceRepository::updatedOrder").log("order", order)

    // An existing current order is never replaced by a later one.
    if(CurrentOrder.id == null) {
        datastoreSource.setCurrentOrderId(response.localId)
    }
}

package uz.unical.taxi.app.service

import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.toUI
import uz.unical.domain.utils.CurrentOrder
import uz.unical.network.data.OrderResponse

/**
 * An order the server changed: stored over the local copy, which keeps its local id and its
 * local progress (state, sync marks); a new order is inserted.
 */
internal suspend fun saveUpdatedOrder(order: EntityOrder, context: FCM, response: OrderResponse?) {
    val local = context.orderDBSource.getById(response?.localId ?: order.localId)
    if (local == null) context.orderDBSource.insertIfNotExists(order)
    else context.orderDBSource.update(order.copy(localId = local.localId, state = local.state))
}

/** A new order offered by push: shown in DriverService's popup when the service runs. */
internal suspend fun showOrderDetails(context: FCM, order: EntityOrder) {
    ServicesHelper.getLocationService()?.showOrderMessage(order.toUI())
}

/** The price of the current order, when it has a destination, follows the server's. */
internal suspend fun updateOrderPrice(orderId: String, context: FCM, newPrice: Double) {
    if (CurrentOrder.id == orderId && CurrentOrder.isNoDestination.not()) {
        context.serviceRepository.setOrderPrice(orderId, newPrice)
    }
}

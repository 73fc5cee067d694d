package uz.unical.domain.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.log.logTimMinutes
import uz.unical.log.makeLog
import uz.unical.log.print
import uz.unical.log.printLog
import uz.unical.network.data.RequestById

suspend fun ServiceRepository.Base.listenNewOrderBody(
    scope: CoroutineScope,
    entity: EntityOrder,
    onEmit: (UIOrder) -> Unit,
    uiOrder: UIOrder
) {
    val displayTime = datastoreSource.getOrderDisplayTime()
    // Only the first stored value is read; null falls back to 10 s here and 20 s for max.
    val min = displayTime.first.take(1).last() ?: 10 * 1000L
    val max = displayTime.second.take(1).last() ?: 20 * 1000L
    // Remaining show time. For example, an order stamped 5 s ago with max 20 s gives 15 s.
    val thisDisplayTime = entity.time - System.currentTimeMillis() + max
    val maxOrders = datastoreSource.getDriverMaxActiveOrders().take(1).last().toInt()
    val ordersCount = orderDBSource.getActiveOrdersCount().toInt()

    makeLog("ServiceRepository::listenNewOrder::${entity.id}::details")
        .start()
        .print("minDisplayTime", min.logTimMinutes())
        .print("maxDisplayTime", max.logTimMinutes())
        .print("displayTime", thisDisplayTime.logTimMinutes())
        .print("maxOrderCount", maxOrders)
        .print("activeOrdersCount", ordersCount)
        .printLog()

    if (thisDisplayTime < min) return
    // The order is not shown once active orders reach the driver's limit.
    if (maxOrders <= ordersCount) return

    // An active order without an id stops the new order from being shown
    val activeOrder = orderDBSource.getActiveOrder()
    if (activeOrder != null && activeOrder.id == null) return
    orderDBSource.insertIfNotExists(entity)

    "ServiceRepository::listenNewOrder::${entity.id}::details::showed"
        .printLog()

    onEmit(uiOrder)

    // Runs apart from the display timer; any failure reporting arrival is swallowed.
    scope.launch(Dispatchers.IO) {
        try {
            orderSource.markArrived(
                RequestById(
                    id = entity.id!!
                )
            )
        } catch (e: Exception) {
        }
    }

    delay(thisDisplayTime)

    "ServiceRepository::listenNewOrder::${entity.id}::details::removed"
        .printLog()

    // The window passed here is max, not this order's remaining time.
    orderDBSource.clearNewOrders(
        time = System.currentTimeMillis(),
        displayTime = max
    )
}

/*
 * Sends a changed order price to the repository only when it belongs to the current order and that
 * order has a destination, logging the check first.
 */
package uz.unical.taxi.app.service

import uz.unical.domain.utils.CurrentOrder
import uz.unical.log.print
import uz.unical.log.printLog

suspend fun DriverService.listenPriceChanged(price: Double?, orderId: String) {
    // A null price is dropped without logging or storing anything.
    if (price == null) return
    val priceDouble = price.toDouble()

    if (CurrentOrder.id == orderId && CurrentOrder.isNoDestination.not()) {
        var logE = logB.start("listenPriceChanged")
        logE = logE.print("currentOrderId", CurrentOrder.id)
        logE = logE.print("iNoDestination", CurrentOrder.isNoDestination)
        printLog(logE)
        repository.setOrderPrice(orderId, priceDouble)
    }
}

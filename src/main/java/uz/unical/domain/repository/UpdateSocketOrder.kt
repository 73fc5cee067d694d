package uz.unical.domain.repository

import uz.unical.database.data.EntityOrder
import uz.unical.log.dLog
import uz.unical.log.print
import uz.unical.log.printLog

private suspend fun MainRepository.Base.updateSocketOrder(order: EntityOrder) {
    // Only payment type and state are written; an order with a null id throws here.
    orderDBSource.updatePaymentState(
        id = order.id!!,
        paymentType = order.paymentType,
        paymentState = order.paymentState,
    )
    logB
        .start("listenOrderSocket")
        .print("socketKey", "updatedOrder")
        .dLog("order", order)
        .printLog()
}

package uz.unical.domain.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.PaymentState
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.data.ui.order.toUI
import uz.unical.log.dLog
import uz.unical.log.print
import uz.unical.log.printLog

/**
 * Turns each emitted order into a UI order, first advancing the stored order's state under
 * base.myLock.
 */
class CurrentOrderCollector(
    private val downstream: FlowCollector<UIOrder?>,
    private val base: ServiceRepository.Base,
) : FlowCollector<EntityOrder?> {

    override suspend fun emit(value: EntityOrder?) {
        base.logB.start("getCurrentOrderInFlow").let { log ->
            try {
                val result = run order@{
                    // A completed order stays current until the driver has rated it and it is
                    // flagged completed.
                    val noCurrentOrder = value == null || value.state == OrderState.CANCELLED.value
                            || (value.state == OrderState.COMPLETED.value
                            && value.driverRatedAt != -1L && value.completed)
                    // the order state update runs under the repository lock
                    synchronized(base.myLock) {
                        print(log, "thread's been blocked for order update")
                        runBlocking { updateCurrentOrderState(log) }
                    }
                    print(log, "thread's been released after order update")
                    print(log, "weHaveDoneAllCalculations", noCurrentOrder)

                    if (!noCurrentOrder) return@order value?.toUI()
                    val finishService =
                        base.datastoreSource
                            .getIsActive()
                            .take(1).last() != DriverLocalState.ACTIVE.value
                    base.orderDBSource.getActiveOrder().let { nextOrder ->
                        base.datastoreSource.setCurrentOrderId(nextOrder?.localId ?: "")
                        print(dLog(log, "nextOrder", nextOrder), "finishService", finishService)
                        // With no next order and the driver not active, a placeholder with id
                        // "finish" is emitted.
                        if (nextOrder == null && finishService) {
                            return@order UIOrder(
                                "finish", "", "", null, PaymentState.COMPLETED,
                                null, null, null, null, null, null, null, null, null, false,
                                null, null, null, null, -1L, -1L, -1L, -1L, null, null, null,
                                null, null, -1.0f, null, false, null, null, null, null, 0.0,
                                true, true, null, false, true
                            )
                        }
                        nextOrder?.toUI()
                    }
                }
                result
            } catch (e: Exception) {
                printLog(log)
                // Cleared after printing so that finally does not print the same log again.
                log.clear()
                printLog(e)
                // On any failure, null is sent downstream.
                null
            } finally {
                printLog(log)
            }
        }.let { downstream.emit(it) }
    }

    private suspend fun updateCurrentOrderState(log: java.lang.StringBuilder) {
        with(base) {
            // Advances one state per pass. It stops when there is no current id, no candidate
            // order, a rated completed order, or no next state.
            while (true) {
                val currentOrderState = datastoreSource
                    .currentOrderId
                    .take(1)
                    .first()
                    .also { output("current order id is $it") }
                val order = when (currentOrderState) {
                    null -> {
                        printLog(log)
                        return
                    }

                    "" -> orderDBSource.getWaitingOrder()
                        .also {
                            print(log, "waitingOrder", it)
                        }

                    else -> orderDBSource.getWaitingOrder() ?: orderDBSource.getActiveOrder()
                        .also {
                            print(log, "waitingOrder/active", it)
                        }
                }?.takeUnless {
                    it.driverRatedAt > 0 &&
                            it.currentState == OrderState.COMPLETED &&
                            it.currentState != OrderState.CANCELLED
                } ?: return
                val toState = OrderState.values()
                    .singleOrNull { it.value == order.state }
                    ?.nextState(order.paymentType)
                    ?.also {
                        print(log, "nextState", it)
                    }
                    ?: return
                val toStateTimestamp = System.currentTimeMillis()
                // Without this check the loop would write the same state again and never end.
                if (order.state == toState.value) return
                withContext(Dispatchers.IO) {
                    orderDBSource.updateState(
                        order, toState, toStateTimestamp
                    ).also {
                        print(log, "update status: $it")
                    }
                }
            }

        }

    }

}

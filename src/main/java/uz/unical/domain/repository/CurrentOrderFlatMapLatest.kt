package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import uz.unical.database.data.EntityOrder

/**
 * Emits the order's flow into the collector until that flow ends.
 */
suspend inline fun ServiceRepository.Base.emitCurrentOrder(
    collector: FlowCollector<EntityOrder?>,
    id: String,
) {
    // An empty id means there is no current order, so a single null is emitted and the database is
    // not queried.
    val flowOfOrder = if (id == "")
        flowOf(null)
    else
        orderDBSource.getByIdInFlow(id)
    collector.emitAll(flowOfOrder)
}

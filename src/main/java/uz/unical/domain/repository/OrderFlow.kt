package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.UIOrder

private class OrderFlow(
    private val upstream: Flow<EntityOrder?>,
) : Flow<UIOrder?> {
    override suspend fun collect(collector: FlowCollector<UIOrder?>) {
        // Each collect call collects upstream again, wrapping this call's collector.
        upstream.collect(OrderFlowCollector(collector))
    }
}

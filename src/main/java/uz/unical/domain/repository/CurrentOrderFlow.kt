package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.UIOrder

/**
 * Each collect call creates its own CurrentOrderCollector, which maps every upstream order before
 * it reaches the collector.
 */
class CurrentOrderFlow(
    private val upstream: Flow<EntityOrder?>,
    private val base: ServiceRepository.Base,
) : Flow<UIOrder?> {

    override suspend fun collect(collector: FlowCollector<UIOrder?>) {
        upstream.collect(CurrentOrderCollector(collector, base))
    }

}

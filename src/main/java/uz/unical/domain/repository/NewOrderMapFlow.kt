package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.UIOrder

/**
 * Maps the order flow to UI orders on collection. Upstream nulls stay null downstream.
 */
internal class NewOrderMapFlow(
    private val source: Flow<EntityOrder?>,
) : Flow<UIOrder?> {
    override suspend fun collect(collector: FlowCollector<UIOrder?>) {
        source.collect(
            collector = NewOrderMapCollector(
                collector = collector,
            )
        )
    }
}

package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.UIOrder

/**
 * Returns new order as [UIOrder] [Flow]
 */
internal class NewOrderDatabaseFlow(
    private val source: Flow<EntityOrder?>
) : Flow<UIOrder?> {

    /**
     * Emits one UIOrder, or null, for each source value.
     */
    override suspend fun collect(collector: FlowCollector<UIOrder?>) {
        source.collect(NewOrderDatabaseCollector(collector))
    }
}

package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.UIOrder

public class OrderByIdFlow(
    private val flow: Flow<EntityOrder?>
): Flow<UIOrder?> {
    /**
     * Each collect starts a new collection of the entity flow.
     */
    override suspend fun collect(collector: FlowCollector<UIOrder?>) = flow.collect(
        OrderByIdCollector(collector)
    )
}

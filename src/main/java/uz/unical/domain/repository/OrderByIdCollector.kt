package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.data.ui.order.toUI

public class OrderByIdCollector(
    private val collector: FlowCollector<UIOrder?>
): FlowCollector<EntityOrder?>{
    override suspend fun emit(value: EntityOrder?) {
        // A null entity is passed on as null, not filtered out.
        collector.emit(value?.toUI())
    }
}

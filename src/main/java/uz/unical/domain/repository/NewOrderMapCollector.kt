package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.data.ui.order.toUI

/**
 * A null order passes through as null. Otherwise each emission is converted with toUI.
 */
internal class NewOrderMapCollector(
    private val collector: FlowCollector<UIOrder?>,
) : FlowCollector<EntityOrder?> {
    override suspend fun emit(value: EntityOrder?) {
        collector.emit(
            value = value?.toUI()
        )
    }
}

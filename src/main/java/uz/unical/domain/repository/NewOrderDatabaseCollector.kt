package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.EntityOrder
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.data.ui.order.toUI

/**
 * Class to collect [EntityOrder] values as [UIOrder]
 */
internal class NewOrderDatabaseCollector<T>(
    private val collector: FlowCollector<UIOrder?>
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        // A null entity is emitted as null; a non-EntityOrder value throws on the cast.
        collector.emit((value as EntityOrder?)?.toUI())
    }

}

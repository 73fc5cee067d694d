package uz.unical.domain.repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.ui.order.UIOrder

/**
 * Flow that inserts a "pending" header item before the first order
 * of each emitted PagingData.
 */
public class PendingOrdersFlow(
    private val flow: Flow<PagingData<UIOrder>>
): Flow<PagingData<UIOrder>> {
    /**
     * Only delegates; the header is inserted in PendingOrdersCollector.emit.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<UIOrder>>) {
        flow.collect(PendingOrdersCollector(collector))
    }
}

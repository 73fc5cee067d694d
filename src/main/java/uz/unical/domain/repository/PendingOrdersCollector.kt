package uz.unical.domain.repository

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.umid.core.R

public class PendingOrdersCollector(
    private val collector: FlowCollector<PagingData<UIOrder>>
): FlowCollector<PagingData<UIOrder>> {
    override suspend fun emit(value: PagingData<UIOrder>) {
        // Only the slot before the first item matches, so one header is added: a copy of that item
        // with id set to R.string.pending.
        val incomingData = value.insertSeparators<UIOrder, UIOrder> { header, item ->
            if (header == null && item != null) item.copy(
                id = R.string.pending
            ) else null
        }
        collector.emit(incomingData)
    }
}

package uz.unical.datastore.data

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ShowDetailedSummaryCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An absent key yields true, so the detailed summary stays on until false is stored.
        val showDetailedSummary = (value as Preferences)[manager.showDetailedSummary] ?: true
        collector.emit(showDetailedSummary)
    }
}

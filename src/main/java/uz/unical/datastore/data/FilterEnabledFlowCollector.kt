package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FilterEnabledFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Defaults to true when unset, so only a stored false disables it.
        val data = value[manager.filterEnabled] ?: true
        collector.emit(data)
    }
}

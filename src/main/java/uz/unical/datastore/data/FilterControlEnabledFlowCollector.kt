package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FilterControlEnabledFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unset means enabled: emits true until some value is stored under this key.
        val data = value[manager.filterControlEnabled] ?: true
        collector.emit(data)
    }
}

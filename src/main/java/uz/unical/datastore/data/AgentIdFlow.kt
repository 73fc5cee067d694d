package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgentIdFlow(
    private val flow: Flow<Preferences>,
    private val dataStoreManager: DataStoreManager
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // A missing key becomes "", so unset and a stored empty id look alike. Repeats
                // when unrelated keys change.
                collector.emit(value[dataStoreManager.agentId] ?: "")
            }
        })
    }
}

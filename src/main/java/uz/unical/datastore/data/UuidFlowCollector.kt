package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UuidFlowCollector(
    private val collector: FlowCollector<String?>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null until a uuid is stored; every snapshot emits, even if unchanged.
        val data = value[manager.uuidKey]
        collector.emit(data)
    }
}

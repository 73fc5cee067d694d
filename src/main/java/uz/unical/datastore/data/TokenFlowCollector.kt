package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TokenFlowCollector(
    private val collector: FlowCollector<String?>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null when no token is stored; unchanged values still re-emit.
        val data = value[manager.tokenKey]
        collector.emit(data)
    }
}

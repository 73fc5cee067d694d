package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserNameFlowCollector(
    private val collector: FlowCollector<String?>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null while no user name is stored; no deduplication here.
        val data = value[manager.userNameKey]
        collector.emit(data)
    }
}

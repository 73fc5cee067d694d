package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserLastNameFlowCollector(
    private val collector: FlowCollector<String?>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields null, forwarded as-is rather than replaced by a default.
        val data = value[manager.userLastNameKey]
        collector.emit(data)
    }
}

package uz.unical.datastore.data

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PendingOrdersCountCollector<T>(
    private val collector: FlowCollector<Long?>,
    private val manager: DataStoreManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emits null when the key was never written; no default applies.
        val count = (value as Preferences)[manager.pendingOrdersCount]
        collector.emit(count)
    }
}

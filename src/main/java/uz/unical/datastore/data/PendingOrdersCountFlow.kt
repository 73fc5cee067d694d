package uz.unical.datastore.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PendingOrdersCountFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // One emission per upstream Preferences; an unchanged count is emitted again.
        upstream.collect(PendingOrdersCountCollector(collector, manager))
    }
}

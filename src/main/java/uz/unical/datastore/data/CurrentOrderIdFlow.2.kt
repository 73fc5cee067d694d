package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect builds a new CurrentOrderIdCollector, so no collector instance is reused between
 * collections.
 */
class CurrentOrderIdFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(CurrentOrderIdCollector(collector, manager))
    }
}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterControlEnabledFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Boolean> {
    /**
     * Emits a non-null Boolean; the collector substitutes a default for an unset key.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FilterControlEnabledFlowCollector(collector, manager))
    }
}

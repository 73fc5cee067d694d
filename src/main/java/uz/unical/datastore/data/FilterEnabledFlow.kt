package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterEnabledFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Boolean> {
    /**
     * Non-null Boolean stream; each subscriber runs its own upstream collection of Preferences.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FilterEnabledFlowCollector(collector, manager))
    }
}

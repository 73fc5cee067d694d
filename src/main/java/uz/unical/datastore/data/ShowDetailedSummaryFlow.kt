package uz.unical.datastore.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ShowDetailedSummaryFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // One emission per upstream Preferences, always a non-null Boolean.
        upstream.collect(ShowDetailedSummaryCollector(collector, manager))
    }
}

package uz.unical.datastore.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class RoundPriceFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // One emission per upstream Preferences, always a non-null Int.
        upstream.collect(RoundPriceCollector(collector, manager))
    }
}

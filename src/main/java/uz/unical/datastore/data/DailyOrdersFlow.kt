package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DailyOrdersFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Int> {
    /**
     * Every collect re-subscribes upstream; each Preferences emission produces exactly one Int
     * downstream.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DailyOrdersCollector(collector, manager))
    }
}

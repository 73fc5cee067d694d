package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DailyEarningFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Double> {
    /**
     * Cold flow: every collect subscribes to upstream again and maps each Preferences snapshot to
     * a Double.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(DailyEarningCollector(collector, manager))
    }
}

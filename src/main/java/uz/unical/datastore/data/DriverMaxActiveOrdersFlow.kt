package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DriverMaxActiveOrdersFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Int> {
    /**
     * Re-subscribes upstream on every collect; one Int limit per Preferences snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DriverMaxActiveOrdersCollector(collector, manager))
    }
}

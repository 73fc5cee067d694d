package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DestinationRadiusFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Double> {
    /**
     * Suspends for as long as upstream emits; one radius value per Preferences snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(DestinationRadiusCollector(collector, manager))
    }
}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SupportDetailsFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<String?> {
    /**
     * Each call builds a fresh SupportDetailsFlowCollector, so every subscriber runs its own
     * upstream Preferences collection.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(
            SupportDetailsFlowCollector(
                collector = collector,
                manager = manager
            )
        )
    }
}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TokenFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<String?> {
    /**
     * Each collection starts its own upstream collection, emitting the token once per Preferences
     * snapshot.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(
            TokenFlowCollector(
                collector = collector,
                manager = manager
            )
        )
    }
}

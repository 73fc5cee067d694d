package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserNameFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<String?> {
    /**
     * Each collection builds its own UserNameFlowCollector and independently collects the upstream
     * Preferences flow.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(
            UserNameFlowCollector(
                collector = collector,
                manager = manager
            )
        )
    }
}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UuidFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<String?> {
    /**
     * Cold: nothing is read until collected, and each collector triggers a separate upstream
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(
            UuidFlowCollector(
                collector = collector,
                manager = manager
            )
        )
    }
}

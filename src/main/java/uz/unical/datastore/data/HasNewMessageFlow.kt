package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasNewMessageFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Boolean> {
    /**
     * Re-subscribes upstream on every collect; one Boolean per Preferences snapshot emitted
     * downstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HasNewMessageCollector(collector, manager))
    }
}

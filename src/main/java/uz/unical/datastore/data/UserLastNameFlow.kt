package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLastNameFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<String?> {
    /**
     * Maps the Preferences stream to the last name, with one upstream collection per subscriber.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(
            UserLastNameFlowCollector(
                collector = collector,
                manager = manager
            )
        )
    }
}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the preferences flow so each collection reads the stored last request time.
 */
class LastUpdateRequestTimeFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
): Flow<Long?>{
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(LastUpdateRequestTimeCollector(collector, manager))
    }

}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored string as is, or null before one is written.
 */
class NextPointLatLongSerializedFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
): Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(NextPointLatLongSerializedCollector(collector, manager))
    }

}

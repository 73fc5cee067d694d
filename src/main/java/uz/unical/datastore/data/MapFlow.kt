package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Never emits null: a missing map entry arrives as an empty string.
 */
class MapFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
): Flow<String>{

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MapCollector(collector, manager))
    }

}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MapCollector(
    private val downstream: FlowCollector<String>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An empty string replaces an absent entry, so unset and stored-empty look identical.
        val map = value[manager.mapKey] ?: ""
        downstream.emit(map)
    }

}

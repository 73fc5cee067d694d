package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CityUpdatedAtFlow(
    private val flow: Flow<Preferences>,
    private val dataStoreManager: DataStoreManager
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Null means no timestamp has been saved. The same value repeats whenever any
                // other preference is written.
                collector.emit(value[dataStoreManager.cityUpdatedAt])
            }
        })
    }
}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NextPointLatLongSerializedCollector(
    private val downstream: FlowCollector<String?>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Passed through unparsed; null until a value is written under this key.
        val nextPointLatLong = value[manager.nextPointLocations]
        downstream.emit(nextPointLatLong)
    }

}

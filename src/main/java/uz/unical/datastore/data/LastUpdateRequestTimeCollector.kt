package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LastUpdateRequestTimeCollector(
    private val downstream: FlowCollector<Long?>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Null when no time was stored, and the same value repeats after unrelated writes.
        val lastUpdateRequestTime = value[manager.lastUpdateRequestTime]
        downstream.emit(lastUpdateRequestTime)
    }

}

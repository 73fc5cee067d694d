package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OrderDisplayTimeCollector(
    private val downstream: FlowCollector<Long?>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Null when unset; every preferences emission re-sends it, changed or not.
        val time = value[manager.orderMinDisplayTime]
        downstream.emit(time)
    }

}

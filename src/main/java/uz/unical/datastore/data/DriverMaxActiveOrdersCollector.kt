package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DriverMaxActiveOrdersCollector(
    private val downstream: FlowCollector<Int>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // Defaults to 1, not 0, when the key is absent; stored values are not clamped.
        val maxActiveOrders = preferences[manager.driverMaxActiveOrders] ?: 1
        downstream.emit(maxActiveOrders)
    }
}

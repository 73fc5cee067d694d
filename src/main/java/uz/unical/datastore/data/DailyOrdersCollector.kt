package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DailyOrdersCollector(
    private val downstream: FlowCollector<Int>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // An absent key defaults to 0, and a value is emitted per snapshot even if unchanged.
        val dailyOrders = preferences[manager.dailyOrdersKey] ?: 0
        downstream.emit(dailyOrders)
    }
}

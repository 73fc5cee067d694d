package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DailyEarningCollector(
    private val downstream: FlowCollector<Double>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // A missing key reads as 0.0, so an empty store emits zero rather than null.
        val dailyEarnings = preferences[manager.dailyEarningKey] ?: 0.0
        downstream.emit(dailyEarnings)
    }
}

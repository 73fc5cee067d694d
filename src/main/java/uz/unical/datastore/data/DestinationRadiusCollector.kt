package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DestinationRadiusCollector(
    private val downstream: FlowCollector<Double>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // Falls back to 500.0 when nothing is stored; a stored value passes through unchecked.
        val radius = preferences[manager.destinationRadius] ?: 500.0
        downstream.emit(radius)
    }
}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsActiveCollector(
    private val downstream: FlowCollector<Boolean?>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // No default applies: an unset driver state is emitted as null.
        val state = preferences[manager.driverStateKey]
        downstream.emit(state)
    }
}

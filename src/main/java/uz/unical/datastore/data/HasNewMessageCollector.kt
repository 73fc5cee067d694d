package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HasNewMessageCollector(
    private val downstream: FlowCollector<Boolean>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // An unset flag reads as false, so the downstream value is never null.
        val hasNew = preferences[manager.hasNewMessageKey] ?: false
        downstream.emit(hasNew)
    }
}

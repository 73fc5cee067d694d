package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsRegisteredCollector(
    private val downstream: FlowCollector<Boolean?>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Re-emits on every preferences write, even when only unrelated keys changed.
        val isRegisteredt: Boolean? = value[manager.isRegisteredKey]
        downstream.emit(isRegisteredt)
    }

}

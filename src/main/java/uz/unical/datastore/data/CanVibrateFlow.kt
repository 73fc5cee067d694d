package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CanVibrateFlow(
    private val flow: Flow<Preferences>,
    private val dataStoreManager: DataStoreManager
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // An absent key reads as false, so vibration stays off until it is saved. Other
                // keys' changes re-emit it.
                collector.emit(value[dataStoreManager.canVibrateKey] ?: false)
            }
        })
    }
}

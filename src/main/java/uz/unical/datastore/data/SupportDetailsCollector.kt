package uz.unical.datastore.data

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class SupportDetailsCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val manager: DataStoreManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An absent key emits null; the cast throws if an upstream element is not Preferences.
        val supportDetails = (value as Preferences)[manager.support]
        collector.emit(supportDetails)
    }
}

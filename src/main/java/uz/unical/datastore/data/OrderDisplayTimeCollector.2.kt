package uz.unical.datastore.data

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class OrderDisplayTimeCollector<T>(
    private val collector: FlowCollector<Long?>,
    private val manager: DataStoreManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if an upstream element is not Preferences; an absent
        // key emits null.
        val displayTime = (value as Preferences)[manager.orderMaxDisplayTime]
        collector.emit(displayTime)
    }
}

package uz.unical.datastore.data

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class RoundPriceCollector<T>(
    private val collector: FlowCollector<Int>,
    private val manager: DataStoreManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An absent key yields 1, so downstream never sees null; a stored 0 is passed on
        // unchanged.
        val roundPrice = (value as Preferences)[manager.roundPrice] ?: 1

        collector.emit(roundPrice)
    }
}

package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrencyFlow(
    private val flow: Flow<Preferences>,
    private val dataStoreManager: DataStoreManager
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Falls back to "", so callers cannot tell an unset currency from an empty one.
                // Repeats on unrelated writes.
                collector.emit(value[dataStoreManager.currency] ?: "")
            }
        })
    }
}

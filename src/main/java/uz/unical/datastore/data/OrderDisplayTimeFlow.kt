package uz.unical.datastore.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class OrderDisplayTimeFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Emits once per upstream Preferences, even when only an unrelated key changed, so repeats
        // reach consumers.
        upstream.collect(OrderDisplayTimeCollector(collector, manager))
    }
}

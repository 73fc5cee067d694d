package uz.unical.datastore.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class OrderDisplayTimeFlow2(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Uses the same collector as OrderDisplayTimeFlow, so both emit identical values for the
        // same upstream.
        upstream.collect(OrderDisplayTimeCollector(collector, manager))
    }
}

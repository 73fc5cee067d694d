package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.ui.order.Location

/**
 * Next point Flow
 */
internal class NextPointLatLongFlow(
    private val source: Flow<String?>,
    private val repository: ServiceRepository.Base
) : Flow<Location?> {

    /**
     * Each collect decodes every source string into a Location, or null.
     */
    override suspend fun collect(collector: FlowCollector<Location?>) {
        source.collect(NextPointLatLongCollector(collector, repository))
    }

}

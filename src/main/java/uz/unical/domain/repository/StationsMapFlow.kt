package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.order.StationEntity
import uz.unical.domain.data.ui.order.Station

/**
 * Wraps the entity-list flow so each list is decoded lazily, only when collected, once per
 * upstream emission.
 */
internal class StationsMapFlow(
    private val source: Flow<List<StationEntity>>,
    private val base: MainRepository.Base,
) : Flow<List<Station>> {
    override suspend fun collect(collector: FlowCollector<List<Station>>) {
        source.collect(
            collector = StationsMapCollector(
                collector = collector,
                base = base,
            )
        )
    }
}

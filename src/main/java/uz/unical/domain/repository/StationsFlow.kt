package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import uz.unical.database.data.order.StationEntity
import uz.unical.domain.data.ui.order.Station

class StationsFlow(
    private val source: Flow<List<StationEntity>>,
    private val base: ServiceRepository.Base
) : Flow<List<Station>> {
    /**
     * Each collector gets its own collection of source, with every emitted list decoded.
     */
    override suspend fun collect(collector: FlowCollector<List<Station>>) {
        source.collect(
            StationsFlowCollector(
                collector,
                base
            )
        )
    }
}

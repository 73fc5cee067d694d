package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import uz.unical.database.data.order.StationEntity
import uz.unical.domain.data.ui.order.Station

class StationByIdFlow(
    private val source: Flow<StationEntity?>,
    private val base: ServiceRepository.Base
) : Flow<Station?> {
    /**
     * Each collect starts a fresh collection of source and decodes every entity it emits.
     */
    override suspend fun collect(collector: FlowCollector<Station?>) {
        source.collect(
            StationByIdFlowCollector(
                collector,
                base
            )
        )
    }
}

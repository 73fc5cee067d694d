package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

import uz.unical.database.data.order.StationEntity
import uz.unical.domain.data.ui.order.Station

class StationsFlowCollector(
    private val collector: FlowCollector<List<Station>>,
    private val base: ServiceRepository.Base
) : FlowCollector<List<StationEntity>> {
    override suspend fun emit(value: List<StationEntity>) {
        // An empty list emits an empty list; one undecodable entity fails the whole emission.
        collector.emit(value.map { entity ->
            base.decoder.decodeFromString<Station>(entity.data)
        })
    }
}

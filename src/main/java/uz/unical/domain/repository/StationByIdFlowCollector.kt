package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

import uz.unical.database.data.order.StationEntity
import uz.unical.domain.data.ui.order.Station

class StationByIdFlowCollector(
    private val collector: FlowCollector<Station?>,
    private val base: ServiceRepository.Base
) : FlowCollector<StationEntity?> {
    override suspend fun emit(value: StationEntity?) {
        // A null entity or null data emits null; malformed JSON throws from decodeFromString and
        // ends collection.
        collector.emit(value?.data?.let { json ->
            base.decoder.decodeFromString<Station?>(json)
        })
    }
}

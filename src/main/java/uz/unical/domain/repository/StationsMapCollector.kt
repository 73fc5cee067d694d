package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import uz.unical.database.data.order.StationEntity
import uz.unical.domain.data.ui.order.Station

/**
 * Decodes every entity's data. One malformed entry throws and ends collection, and an empty list
 * emits an empty list.
 */
internal class StationsMapCollector(
    private val collector: FlowCollector<List<Station>>,
    private val base: MainRepository.Base,
) : FlowCollector<List<StationEntity>> {
    override suspend fun emit(value: List<StationEntity>) {
        collector.emit(
            value = value.map { base.decoder.decodeFromString(it.data) }
        )
    }
}

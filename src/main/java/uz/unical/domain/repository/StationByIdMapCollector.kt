package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import uz.unical.database.data.order.StationEntity
import uz.unical.domain.data.ui.order.Station

/**
 * A null entity or null data emits null without decoding. The decoded Station itself may also be
 * null.
 */
internal class StationByIdMapCollector(
    private val collector: FlowCollector<Station?>,
    private val base: MainRepository.Base,
) : FlowCollector<StationEntity?> {
    override suspend fun emit(value: StationEntity?) {
        collector.emit(
            value = value?.data?.let { base.decoder.decodeFromString<Station?>(it) }
        )
    }
}

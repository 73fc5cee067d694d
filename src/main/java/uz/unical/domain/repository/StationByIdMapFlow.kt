package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.database.data.order.StationEntity
import uz.unical.domain.data.ui.order.Station

/**
 * Adapts entity emissions to Station?, decoding each one in the collecting coroutine on every
 * emission.
 */
internal class StationByIdMapFlow(
    private val source: Flow<StationEntity?>,
    private val base: MainRepository.Base,
) : Flow<Station?> {
    override suspend fun collect(collector: FlowCollector<Station?>) {
        source.collect(
            collector = StationByIdMapCollector(
                collector = collector,
                base = base,
            )
        )
    }
}

package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import uz.unical.database.data.EntityOrder

internal class ListenOrderFlatMapAction(
    private val base: MainRepository.Base,
) {
    /**
     * value must be a non-null String, or the cast throws. An empty id emits a single null instead
     * of querying the order table.
     */
    suspend operator fun invoke(collector: FlowCollector<EntityOrder?>, value: Any?) {
        collector.emitAll(
            flow = (
                    value as String
                    ).let {
                    if (it.isEmpty()) flowOf(null)
                    else base.orderDBSource.getByIdInFlow(it)
                }
        )
    }
}

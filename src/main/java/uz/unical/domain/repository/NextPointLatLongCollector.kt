package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import uz.unical.domain.data.ui.order.Location

/**
 * Next point collector
 */
internal class NextPointLatLongCollector<T>(
    private val collector: FlowCollector<Location?>,
    private val repository: ServiceRepository.Base
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        val nextPointString = value as String?
        val nextPoint = nextPointString?.let {
            // A null string skips decoding; malformed JSON throws here and ends collection.
            repository.decoder.decodeFromString<Location?>(nextPointString)
        }
        collector.emit(nextPoint)
    }
}

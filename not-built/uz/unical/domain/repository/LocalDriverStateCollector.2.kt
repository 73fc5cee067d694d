/*
 * Maps each nullable value from an upstream flow to a DriverLocalState and emits it to the wrapped
 * downstream collector, which LocalDriverStateFlow supplies.
 */
package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.enums.main.DriverLocalState

/**
 * Collector class for [LocalDriverStateFlow]
 */
internal class LocalDriverStateCollector<T>(
    private val collector: FlowCollector<DriverLocalState>
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        // A non-null value that is not a String makes this cast throw ClassCastException.
        val localStateStringValue = value as String?
        val localState = localStateStringValue?.let {
            DriverLocalState.getDriverLocalState(it)
        } ?: DriverLocalState.BUSY
        collector.emit(localState)
    }
}

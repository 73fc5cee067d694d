/*
 * Turns a flow of nullable strings into a flow of DriverLocalState by wrapping the downstream
 * collector in LocalDriverStateCollector.
 */
package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.enums.main.DriverLocalState

/**
 * Flow mapping stored driver local state values to [DriverLocalState]
 */
internal class LocalDriverStateFlow(
    private val source: Flow<String?>
) : Flow<DriverLocalState> {

    override suspend fun collect(collector: FlowCollector<DriverLocalState>) {
        // Each collect call collects the source again, with no buffering in between.
        source.collect(LocalDriverStateCollector(collector))
    }
}

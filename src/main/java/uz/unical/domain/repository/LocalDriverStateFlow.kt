package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.enums.main.DriverLocalState

public class LocalDriverStateFlow(
    private val flow: Flow<String?>
): Flow<DriverLocalState> {
    /**
     * Each collect starts a new collection of the source and maps every string.
     */
    override suspend fun collect(collector: FlowCollector<DriverLocalState>) {
        flow.collect(LocalDriverStateCollector(collector))
    }
}

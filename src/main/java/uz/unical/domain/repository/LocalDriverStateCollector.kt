package uz.unical.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.enums.main.DriverLocalState

public class LocalDriverStateCollector(
    private val collector: FlowCollector<DriverLocalState>
): FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null value becomes BUSY; any non-null string goes through getDriverLocalState.
        val state = value?.let {
            DriverLocalState.getDriverLocalState(it)
        } ?: DriverLocalState.BUSY
        collector.emit(state)
    }
}

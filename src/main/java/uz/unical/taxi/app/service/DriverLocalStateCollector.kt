/*
 * Copies each emitted driver local state into DriverService, then shuts the service down when that
 * state is BUSY and GlobalState reports no active order.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.core.utils.GlobalState
import uz.unical.domain.data.enums.main.DriverLocalState

class DriverLocalStateCollector(private val service: DriverService) : FlowCollector<DriverLocalState?> {

    override suspend fun emit(value: DriverLocalState?) {

        service.driverLocalState = value

        // The check reads the field just assigned, so it tests the same state the service now
        // holds.
        if (service.driverLocalState == DriverLocalState.BUSY && !GlobalState.hasActiveOrder){
            service.shutDown()
        }
    }
}

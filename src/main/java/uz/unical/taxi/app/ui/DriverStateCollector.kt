/*
 * Turns each driver-state value from a flow into screen changes: it sets the state button's icon,
 * records on the screen whether the driver is active, requests the location service when active or
 * when DriverService is already running, and hides the go-online button only while the driver is
 * active.
 */
package uz.unical.taxi.app.ui

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.taxi.app.service.DriverService
import uz.unical.taxi.app.service.ServicesHelper
import uz.unical.umid.core.R

class DriverStateCollector(private val screen: MainScreen) : FlowCollector<DriverLocalState> {
    override suspend fun emit(value: DriverLocalState) {
        when (value) {
            DriverLocalState.BUSY -> {
                screen.binding?.main?.driverStateButton?.setImageResource(R.drawable.ic_busy)
            }

            DriverLocalState.ACTIVE -> {
                screen.binding?.main?.driverStateButton?.setImageResource(R.drawable.ic_online)
            }
        }
        // This is set before the check below, so an ACTIVE value alone is enough to request the
        // location service.
        screen.isServiceActive = value == DriverLocalState.ACTIVE

        if (screen.isServiceActive || screen.isMyServiceRunning(DriverService::class.java)) {
            ServicesHelper.getLocationService(screen.requireContext(), screen.simpleTempCallback)
        }
        screen.binding?.main?.goOnlineButton?.visibility =
            if (value == DriverLocalState.ACTIVE) View.GONE else View.VISIBLE
    }
}

/*
 * The callback given to ServicesHelper.getLocationService by the order collector. On each call, it
 * copies the screen's current isServiceActive into the DriverService.
 */
package uz.unical.taxi.app.ui

import mad.location.manager.lib.Interfaces.SimpleTempCallback

import uz.unical.taxi.app.service.DriverService

internal class MainScreenSimpleTempCallback(
    private val screen: MainScreen
) : SimpleTempCallback<DriverService> {
    override fun onCall(driverService: DriverService) {
        driverService.isActive = screen.isServiceActive
    }
}

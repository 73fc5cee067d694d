/*
 * Collects the view model's driver state and hands each value to DriverStateCollector.
 */
package uz.unical.taxi.app.ui

class DriverStateObserver(private val screen: MainScreen) {
    suspend fun run() {
        screen.viewModel.driverLocalState.collect(DriverStateCollector(screen))
    }
}

/*
 * Collects the view model's new-order state and hands each value to NewOrderCollector.
 */
package uz.unical.taxi.app.ui

class NewOrderObserver(private val screen: MainScreen) {
    suspend fun run() {
        screen.viewModel.newOrderState.collect(NewOrderCollector(screen))
    }
}

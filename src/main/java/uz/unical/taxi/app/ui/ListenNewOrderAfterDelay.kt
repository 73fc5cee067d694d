/*
 * Waits 404 milliseconds, then starts the view model's new-order listening.
 */
package uz.unical.taxi.app.ui

import kotlinx.coroutines.delay

class ListenNewOrderAfterDelay(private val screen: MainScreen) {
    suspend fun run() {
        delay(404)
        screen.viewModel.listenNewOrder()
    }
}

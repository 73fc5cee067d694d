/*
 * Waits 404 milliseconds, then collects the socket state into a SocketStateCollector.
 */
package uz.unical.taxi.app.ui

import kotlinx.coroutines.delay

class SocketStateWatcher(private val screen: MainScreen) {
    suspend fun run() {
        delay(404)
        screen.viewModel.socketState.collect(SocketStateCollector(screen))
    }
}

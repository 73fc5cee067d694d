/*
 * Puts the stop markers on the map whenever a non-null stop list arrives.
 */
package uz.unical.taxi.app.ui

import kotlinx.coroutines.flow.collectLatest

suspend fun MainScreen.collectStops() {
    viewModel.stops.collectLatest {
        if (it != null) {
            stopsOverlay.setStops(it)
            map.invalidate()
        }
    }
}

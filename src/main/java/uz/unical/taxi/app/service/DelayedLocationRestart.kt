package uz.unical.taxi.app.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits 5 seconds, then restarts location tracking on the main thread.
 */
suspend fun delayedLocationRestart() {
    // The wait suspends rather than blocks, and cancelling the caller here skips the restart.
    delay(5000)
    withContext(Dispatchers.Main) {
        restartLocationTracking()
    }
}

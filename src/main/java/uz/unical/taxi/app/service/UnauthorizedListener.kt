/*
 * Sends each value on GlobalState's unauthorized channel to LocationStopCollector, so true stops
 * location tracking.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.receiveAsFlow
import uz.unical.core.utils.GlobalState

suspend fun collectUnauthorizedListener() {
    // collect suspends until the channel closes.
    GlobalState.unAuthorizedListener.receiveAsFlow().collect(LocationStopCollector)
}

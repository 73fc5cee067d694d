/*
 * Shows the order's pickup name, distance and wait time in the popup window for ten seconds, then
 * hides it.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.delay
import uz.unical.domain.data.ui.order.UIOrder

suspend fun DriverService.showOrderMessage(uiOrder: UIOrder?) {
    window?.apply {
        showMessage(
            name = uiOrder?.sourceLocation?.name ?: "",
            distance = uiOrder?.driverDistance ?: 0.0,
            waitTime = uiOrder?.driverDuration?.toDouble() ?: 0.0
        )
    }
    // window is read again after the 10000 ms wait, so hideMessage reaches whatever window the
    // service holds then, or does nothing if it is null.
    delay(10000)
    window?.hideMessage()
}

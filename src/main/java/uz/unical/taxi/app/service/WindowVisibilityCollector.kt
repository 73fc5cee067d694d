/*
 * Maps a visibility flag to the popup window. true closes the current window, and false creates it
 * through PopupOrder.getInstance on first use, then opens it.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.taxi.app.ui.dialogs.PopupOrder

class WindowVisibilityCollector(private val service: DriverService) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            service.window?.close()
        } else {

            // The window is created once and reused afterwards, because close does not clear the
            // field.
            if (service.window == null) {
                service.window = PopupOrder.getInstance(service)
            }
            service.window?.open()
        }
    }
}

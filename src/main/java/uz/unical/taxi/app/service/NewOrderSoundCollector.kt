/*
 * Drives the new-order sound from the stream of pending orders. A null order pauses the new-order
 * player if it is playing, and a non-null order pauses the cancel sound and starts the new-order
 * sound.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.ui.order.UIOrder

class NewOrderSoundCollector(private val service: DriverService) : FlowCollector<UIOrder?> {

    override suspend fun emit(value: UIOrder?) {
        service.logB.log("getNewOrderFromDatabase", value)

        if (value == null) {
            if (service.newOrderMediaPlayer?.isPlaying == true) {
                service.newOrderMediaPlayer?.pause()
            }
        } else {
            // Pausing the cancel sound first keeps the two sounds from overlapping.
            if (service.orderCanceledMediaPlayer?.isPlaying == true) {
                service.orderCanceledMediaPlayer?.pause()
            }
            service.newOrderMediaPlayer?.start()
        }
    }
}

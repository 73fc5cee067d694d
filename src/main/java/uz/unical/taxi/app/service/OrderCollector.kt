/*
 * Stores each emitted order as the service's current order, except an order whose id is "finish",
 * which shuts the service down instead.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.ui.order.UIOrder

class OrderCollector(private val service: DriverService) : FlowCollector<UIOrder?> {

    override suspend fun emit(value: UIOrder?) {
        // A null order gives a null id, so it is stored rather than ending the service.
        if (value?.id == "finish") {
            service.shutDown()
        } else {
            service.currentUIOrder = value
        }
    }
}

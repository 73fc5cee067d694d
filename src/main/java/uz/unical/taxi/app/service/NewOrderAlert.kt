package uz.unical.taxi.app.service

import uz.unical.domain.data.ui.order.UIOrder

/** A new order for a free driver: vibration, then the popup with its pickup for a while. */
internal suspend fun playNewOrderAlert(service: DriverService, order: UIOrder) {
    service.vibrateDriver()
    service.showOrderMessage(order)
}

/** The orders are synced with the server, so the new one is in the database. */
internal fun refreshOrders(service: DriverService) = service.syncRepository.syncOrders(true)

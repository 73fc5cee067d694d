/*
 * Requests the order's route again through getRoute.
 */
package uz.unical.taxi.app.ui.viewModels

import uz.unical.domain.data.ui.order.UIOrder

internal fun MainViewModel.reloadRoute(order: UIOrder) {
    getRoute(order)
}

/*
 * Reloads the order's route on the main dispatcher after the route flow fails.
 */
package uz.unical.taxi.app.ui.viewModels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import uz.unical.domain.data.ui.order.UIOrder

internal suspend fun MainViewModel.routeErrorHandler(order: UIOrder) {
    withContext(Dispatchers.Main) {
        reloadRoute(order)
    }
}

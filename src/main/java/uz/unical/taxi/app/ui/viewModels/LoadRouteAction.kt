/*
 * Streams an order's route by its local id into updateRouteStops. On any flow error it passes the
 * order to routeErrorHandler.
 */
package uz.unical.taxi.app.ui.viewModels

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

import uz.unical.domain.data.ui.order.UIOrder

internal suspend fun MainViewModel.loadRoute(
    order: UIOrder,
    createBoundingBox: Ref.BooleanRef
) {
    repository.getRoute(order.localId)
        .catch {
            routeErrorHandler(order)
        }.collectLatest {
            updateRouteStops(order, createBoundingBox, it)
        }
}

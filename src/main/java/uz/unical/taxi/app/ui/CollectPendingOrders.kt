/*
 * Suspends while passing each pending-orders count emitted by GlobalState to a collector built on
 * this screen.
 */
package uz.unical.taxi.app.ui

import uz.unical.core.utils.GlobalState

suspend fun MainScreen.collectPendingOrders() {
    GlobalState.pendingOrdersCount.collect(MainScreenPendingOrdersCollector(this))
}

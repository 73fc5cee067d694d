/*
 * Waits 404 ms, then reads both driver state properties and reloads income.
 */
package uz.unical.taxi.app.ui

import kotlinx.coroutines.delay

internal suspend fun MainScreen.refresh() {
    delay(404)
    viewModel.localDriverState
    viewModel.driverState
    viewModel.loadIncome()
}

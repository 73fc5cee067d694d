/*
 * Updates the main screen's pending order badge and plays a sound when the count rises, keeping
 * the last count in the view model.
 */
package uz.unical.taxi.app.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenPendingOrdersCollector(
    private val mainScreen: MainScreen
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        with(mainScreen) {
            binding?.main?.pendingOrders?.apply {
                // A stored -1 means no earlier count, so the first value stays silent; going from
                // 2 to 3 plays the sound.
                if (viewModel.pendingOrderCount != -1 && viewModel.pendingOrderCount < value) {
                    sound?.start()
                }
                viewModel.pendingOrderCount = value
                visibility = if (value > 0) View.VISIBLE else View.GONE
                text = if (value > 99) "99+" else value.toString()
            }
        }
    }
}

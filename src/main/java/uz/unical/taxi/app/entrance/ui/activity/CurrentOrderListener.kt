/*
 * Starts the view model's current-order listening for the given activity through a single-use
 * wrapper.
 */
package uz.unical.taxi.app.entrance.ui.activity

private class CurrentOrderListener(
    private val activity: MainActivity
) {
    fun listen() {
        activity.viewModel.listenCurrentOrder()
    }
}

internal fun listenCurrentOrder(activity: MainActivity) = CurrentOrderListener(activity).listen()

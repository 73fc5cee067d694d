package uz.unical.taxi.app.entrance.ui.activity

import android.media.MediaPlayer
import kotlinx.coroutines.flow.collectLatest
import uz.unical.core.utils.Config
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.ui.order.UIOrder

private class OrderStateCollector(
    private val activity: MainActivity
) {
    suspend fun collect() {
        activity.viewModel.orderState.collectLatest { order: UIOrder? ->
            if (order != null && order.id != activity.currentOrderId &&
                order.state == OrderState.DRIVER_ACCEPTED
                && !activity.acceptanceNotified && !order.acceptanceNotified
            ) {
                // The player is created once and reused for later acceptances.
                if (activity.acceptanceMediaPlayer == null)
                    activity.acceptanceMediaPlayer = MediaPlayer.create(
                        activity,
                        Config.NEW_ORDER_SOUND
                    )
                // Set before the sound starts so a repeated emission of the same acceptance cannot
                // play it twice.
                activity.acceptanceNotified = true
                activity.acceptanceMediaPlayer?.start()
                activity.viewModel.acceptanceNotified()
            }
            // Recorded on null and on acceptance, so the next acceptance is compared against the
            // latest accepted order.
            if (order == null || order.state == OrderState.DRIVER_ACCEPTED)
                activity.currentOrderId = order?.id
        }
    }
}

/** Plays the acceptance sound for a newly accepted order, while the activity is started. */
internal suspend fun playAcceptanceSound(activity: MainActivity) =
    activity.whileStarted { OrderStateCollector(activity).collect() }

/*
 * While the activity is started, collects the view model's update state and subscribes to the
 * Firebase messaging topic that each successful state carries.
 */
package uz.unical.taxi.app.entrance.ui.activity

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.collectLatest
import uz.unical.domain.utils.state.UIState

private class UpdateStateCollector(private val activity: MainActivity) {
    suspend fun collect() {
        // Non-success states are ignored, and the returned subscription task is not awaited.
        activity.viewModel.updateState.collectLatest { state ->
            if (state is UIState.Success) {
                // The data of a success state must be non-null, or the !! throws.
                FirebaseMessaging.getInstance().subscribeToTopic(state.data!!)
            }
        }
    }
}

/** Joins the push topics the update state names, while the activity is started. */
internal suspend fun joinPushTopics(activity: MainActivity) =
    activity.whileStarted { UpdateStateCollector(activity).collect() }

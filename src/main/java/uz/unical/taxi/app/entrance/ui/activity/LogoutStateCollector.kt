package uz.unical.taxi.app.entrance.ui.activity

import kotlinx.coroutines.flow.collectLatest
import uz.unical.domain.utils.state.UIState

private class LogoutStateCollector(
    private val activity: MainActivity
) {
    suspend fun collect() {
        // collectLatest cancels a still-running block when a newer logout state arrives; only
        // Success acts.
        activity.viewModel.logoutState.collectLatest { state ->
            if (state is UIState.Success) {
                activity.unsubscribeTopics(state.data!!)
            }
        }
    }
}

/** Leaves the push topics when the driver is logged out, while the activity is started. */
internal suspend fun leavePushTopicsOnLogout(activity: MainActivity) =
    activity.whileStarted { LogoutStateCollector(activity).collect() }

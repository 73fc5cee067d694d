/*
 * When the update state succeeds, it centres the camera if there is no location fix yet, then
 * subscribes to the Firebase topic named by the success data.
 */
package uz.unical.taxi.app.ui

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.collectLatest
import uz.unical.domain.utils.state.UIState

suspend fun MainScreen.collectUpdateState() {
    viewModel.updateState.collectLatest { state ->
        if (state is UIState.Success) {
            if (myLocationNewOverlay.lastLocation == null) {
                moveCameraToCurrentPosition()
            }
            FirebaseMessaging.getInstance().subscribeToTopic(state.data!!)
        }
    }
}

/*
 * Changes the driver's working state through the repository, then refreshes the screen on the main
 * thread. ACTIVE is sent only when the GPS and network flags are true and negativeCount is exactly
 * 0. Otherwise onHaveProblem runs on Main and nothing is sent. BUSY is always sent.
 */
package uz.unical.taxi.app.ui.viewModels

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uz.unical.core.utils.GlobalState
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.utils.DomainState

internal suspend fun MainViewModel.applyDriverState(
    state: DriverLocalState,
    ctx: Context,
    onHaveProblem: () -> Unit,
) {
    when (state) {
        DriverLocalState.ACTIVE -> {
            // A null driverState makes the negativeCount test false, so it counts as a problem.
            if (
                GlobalState.isGpsEnabled.value == true &&
                GlobalState.isConnectedToNetwork.value == true &&
                DomainState.driverState.value?.negativeCount == 0
            ) {
                pSendApps(ctx)
                val state1 = repository.setDriverState(state)
                // The repository call runs on the caller's dispatcher, and only the UI update
                // moves to Main.
                withContext(Dispatchers.Main) {
                    updateDriverStateUi(state1, this@applyDriverState, ctx)
                }
            } else {
                withContext(Dispatchers.Main) { onHaveProblem() }
            }
        }
        DriverLocalState.BUSY -> {
            val state1 = repository.setDriverState(state)
            withContext(Dispatchers.Main) {
                updateBusyDriverStateUi(state1, this@applyDriverState, ctx)
            }
        }
    }
}

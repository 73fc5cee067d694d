/*
 * Shows the result of a driver state change as a snack: success shows the "you are offline"
 * message at success level, and failure shows the string resource from the failure code at error
 * level. updateBusyDriverStateUi delegates here.
 */
package uz.unical.taxi.app.ui.viewModels

import android.content.Context

import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.utils.SnackLevels
import uz.unical.domain.utils.state.UIState
import uz.unical.umid.core.R

/**
 * Any other UIState subtype falls to the else branch and yields Unit, so no snack is shown.
 */
internal fun MainViewModel.driverStateOfflineSnack(result: UIState<*>, ctx: Context) = when (result) {
    is UIState.Success -> showSnack(
        AlertMessage(
            ctx.getString(R.string.you_are_offline),
            SnackLevels.SUCCESS
        )
    )
    is UIState.Fail -> showSnack(
        AlertMessage(
            ctx.getString(result.code.message),
            SnackLevels.ERROR
        )
    )
    else -> Unit
}

/** After going busy: the result as a snack. */
internal fun updateBusyDriverStateUi(result: UIState<*>, vm: MainViewModel, ctx: Context) =
    vm.driverStateOfflineSnack(result, ctx)

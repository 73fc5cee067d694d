/*
 * Holds the single action from the overlay-permission screen to the list of other permissions,
 * without arguments.
 */
package uz.unical.taxi.app.entrance.ui.entarnce

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class PopUpPermissionScreenDirections private constructor() {
  public companion object {
    public fun actionPopUpPermissionScreenToOtherPermissionsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_popUpPermissionScreen_to_otherPermissionsScreen)
  }
}

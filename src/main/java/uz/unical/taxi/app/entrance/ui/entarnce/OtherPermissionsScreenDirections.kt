/*
 * Holds the single action from the permission list to the login screen; it passes no arguments.
 */
package uz.unical.taxi.app.entrance.ui.entarnce

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class OtherPermissionsScreenDirections private constructor() {
  public companion object {
    public fun actionOtherPermissionsScreenToLoginScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_otherPermissionsScreen_to_loginScreen)
  }
}

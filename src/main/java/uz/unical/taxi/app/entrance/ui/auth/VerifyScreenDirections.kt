/*
 * Gives the one action out of the code screen, to the registration info screen; it carries no
 * arguments.
 */
package uz.unical.taxi.app.entrance.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class VerifyScreenDirections private constructor() {
  public companion object {
    public fun actionVerifyScreenToRegisterInfoScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_verifyScreen_to_registerInfoScreen)
  }
}

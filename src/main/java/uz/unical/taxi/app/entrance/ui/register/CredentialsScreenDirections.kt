/*
 * Holds the one action from the credentials screen to the car details screen, without arguments.
 */
package uz.unical.taxi.app.entrance.ui.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class CredentialsScreenDirections private constructor() {
  public companion object {
    public fun actionCredentialsScreenToDetailCarScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_credentialsScreen_to_detailCarScreen)
  }
}

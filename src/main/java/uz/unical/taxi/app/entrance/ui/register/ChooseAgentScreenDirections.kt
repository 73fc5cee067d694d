/*
 * Holds the one action from agent choice to the credentials screen, with no arguments.
 */
package uz.unical.taxi.app.entrance.ui.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class ChooseAgentScreenDirections private constructor() {
  public companion object {
    public fun actionChooseAgentScreenToCredentialsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chooseAgentScreen_to_credentialsScreen)
  }
}

/*
 * Holds the one action from city choice on to agent choice; nothing is passed along.
 */
package uz.unical.taxi.app.entrance.ui.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class ChooseCityScreenDirections private constructor() {
  public companion object {
    public fun actionChooseCityScreenToChooseAgentScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chooseCityScreen_to_chooseAgentScreen)
  }
}

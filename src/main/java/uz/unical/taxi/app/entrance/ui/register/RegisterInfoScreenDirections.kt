/*
 * Holds the one action from the registration intro to city choice, with no arguments.
 */
package uz.unical.taxi.app.entrance.ui.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class RegisterInfoScreenDirections private constructor() {
  public companion object {
    public fun actionRegisterInfoScreenToChooseCityScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registerInfoScreen_to_chooseCityScreen)
  }
}

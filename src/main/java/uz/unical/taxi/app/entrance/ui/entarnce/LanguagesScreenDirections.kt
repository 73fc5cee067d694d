/*
 * Holds the single action from the languages screen to the overlay-permission screen, with no
 * arguments.
 */
package uz.unical.taxi.app.entrance.ui.entarnce

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class LanguagesScreenDirections private constructor() {
  public companion object {
    public fun actionLanguagesScreenToPopUpPermissionScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_languagesScreen_to_popUpPermissionScreen)
  }
}

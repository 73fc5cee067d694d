/*
 * Offers the two actions out of the splash screen, to language choice or to the overlay-permission
 * screen; neither carries arguments.
 */
package uz.unical.taxi.app.entrance.ui.entarnce

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class SplashScreenDirections private constructor() {
  public companion object {
    public fun actionSplashScreenToLanguagesScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashScreen_to_languagesScreen)

    public fun actionSplashScreenToPopUpPermissionScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashScreen_to_popUpPermissionScreen)
  }
}

/*
 * Gives the profile main screen one factory per outgoing navigation action. Each factory returns
 * an ActionOnlyNavDirections that wraps the matching action id from this module's R class and
 * carries no arguments. A caller passes the result, for example
 * actionProfileMainScreenToBalanceScreen(), to NavController.navigate. That call throws
 * IllegalArgumentException if the id is not an action the current destination can take.
 */
package uz.unical.profile.ui.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.profile.R

/**
 * The class holds no state, and its private constructor prevents instances, so callers use only
 * the companion functions.
 */
public class ProfileMainScreenDirections private constructor() {
  /**
   * Each function builds a new directions object on every call. Because none of them take
   * arguments, the destination receives an empty arguments Bundle.
   */
  public companion object {
    public fun actionProfileMainScreenToProfileEarningsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_profileEarningsScreen)

    public fun actionProfileMainScreenToProfileSupportScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_profileSupportScreen)

    public fun actionProfileMainScreenToProfileTroubleshootScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_profileTroubleshootScreen)

    public fun actionProfileMainScreenToProfileTutorialScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_profileTutorialScreen)

    public fun actionProfileMainScreenToClassesScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_classesScreen)

    public fun actionProfileMainScreenToProfileSettingsScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_profileSettingsScreen)

    public fun actionProfileMainScreenToCardListScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_cardListScreen)

    public fun actionProfileMainScreenToBalanceScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_balanceScreen)

    public fun actionProfileMainScreenToProfileAboutScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_profileAboutScreen)

    public fun actionProfileMainScreenToFeatureScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_featureScreen)

    public fun actionProfileMainScreenToNewsListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileMainScreen_to_newsListFragment)
  }
}

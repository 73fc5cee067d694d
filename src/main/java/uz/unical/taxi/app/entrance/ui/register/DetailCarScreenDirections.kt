/*
 * Holds the one action from car details to licence details; it carries no data.
 */
package uz.unical.taxi.app.entrance.ui.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class DetailCarScreenDirections private constructor() {
  public companion object {
    public fun actionDetailCarScreenToDetailLicenseScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailCarScreen_to_detailLicenseScreen)
  }
}

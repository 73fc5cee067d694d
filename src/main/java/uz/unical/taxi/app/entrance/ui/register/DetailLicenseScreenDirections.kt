/*
 * Holds the one action from licence details to the general information fragment, passing no
 * arguments.
 */
package uz.unical.taxi.app.entrance.ui.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class DetailLicenseScreenDirections private constructor() {
  public companion object {
    public fun actionDetailLicenseScreenToGeneralInformationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailLicenseScreen_to_generalInformationFragment)
  }
}

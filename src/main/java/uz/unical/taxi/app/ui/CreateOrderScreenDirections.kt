/*
 * Builds the navigation action from the street-order screen to address selection; it carries no
 * arguments.
 */
package uz.unical.taxi.app.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class CreateOrderScreenDirections private constructor() {
  public companion object {
    public fun actionCreateOrderScreenToSelectAddressScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_createOrderScreen_to_selectAddressScreen)
  }
}

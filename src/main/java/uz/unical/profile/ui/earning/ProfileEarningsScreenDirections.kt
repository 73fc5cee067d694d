/*
 * Builds the navigation action from the earnings screen to the order screen, carrying a date as a
 * Long argument.
 */
package uz.unical.profile.ui.earning

import android.os.Bundle
import androidx.navigation.NavDirections
import uz.unical.profile.R

class ProfileEarningsScreenDirections private constructor() {
  private data class ActionEarningScreenToOrderScreen(
    val date: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_earningScreen_to_orderScreen

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A fresh Bundle is built on each read of arguments.
        result.putLong("date", this.date)
        return result
      }
  }

  companion object {
    fun actionEarningScreenToOrderScreen(date: Long): NavDirections =
        ActionEarningScreenToOrderScreen(date)
  }
}

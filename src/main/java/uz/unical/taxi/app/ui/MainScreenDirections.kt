/*
 * Builds the navigation directions for the three actions that leave the main screen. Two private
 * data classes each carry one string argument and pack it into a Bundle under a fixed key. The
 * companion functions are the only way to create them. The fragment-order action takes no
 * arguments and uses a plain action-only direction.
 */
package uz.unical.taxi.app.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class MainScreenDirections private constructor() {
  private data class ActionMainScreenToChatScreen(
    public val orderId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_mainScreen_to_chatScreen

    /**
     * A new Bundle is built on every read, so a caller that edits the returned Bundle does not
     * change what later reads return.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        return result
      }
  }

  private data class ActionMainScreenToCreateOrderScreen(
    public val latAndLong: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_mainScreen_to_createOrderScreen

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("latAndLong", this.latAndLong)
        return result
      }
  }

  public companion object {
    public fun actionMainScreenToFragmentOrderActive(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainScreen_to_fragmentOrderActive)

    public fun actionMainScreenToChatScreen(orderId: String): NavDirections =
        ActionMainScreenToChatScreen(orderId)

    public fun actionMainScreenToCreateOrderScreen(latAndLong: String): NavDirections =
        ActionMainScreenToCreateOrderScreen(latAndLong)
  }
}

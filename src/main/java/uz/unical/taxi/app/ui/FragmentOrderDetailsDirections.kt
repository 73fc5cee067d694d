/*
 * Builds the navigation action from the order details to the chat, carrying the order id in its
 * arguments. Callers reach it only through the companion's factory, because the action class is
 * private.
 */
package uz.unical.taxi.app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class FragmentOrderDetailsDirections private constructor() {
  private data class ActionFragmentOrderDetailsToChatScreen(
    public val orderId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_fragmentOrderDetails_to_chatScreen

    // The key must equal the one FragmentChatArgs reads.
    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read of arguments, so a caller that changes one does not
        // change the next.
        val result = Bundle()
        result.putString("orderId", this.orderId)
        return result
      }
  }

  public companion object {
    public fun actionFragmentOrderDetailsToChatScreen(orderId: String): NavDirections =
        ActionFragmentOrderDetailsToChatScreen(orderId)
  }
}

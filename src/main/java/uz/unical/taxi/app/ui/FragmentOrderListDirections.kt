/*
 * Builds the navigation action from the active orders list to the order details, with the order id
 * as its argument. The id is typed non-null here, and FragmentOrderDetailsArgs throws when the
 * value it reads is null.
 */
package uz.unical.taxi.app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class FragmentOrderListDirections private constructor() {
  private data class ActionFragmentOrderActiveToFragmentOrderDetails(
    public val orderId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_fragmentOrderActive_to_fragmentOrderDetails

    // The key must equal the one FragmentOrderDetailsArgs reads.
    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, so no two readers share one.
        val result = Bundle()
        result.putString("orderId", this.orderId)
        return result
      }
  }

  public companion object {
    public fun actionFragmentOrderActiveToFragmentOrderDetails(orderId: String): NavDirections =
        ActionFragmentOrderActiveToFragmentOrderDetails(orderId)
  }
}

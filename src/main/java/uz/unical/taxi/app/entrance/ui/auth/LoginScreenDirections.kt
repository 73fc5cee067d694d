/*
 * Builds the navigation actions that leave the login screen. Only the move to the code screen
 * carries data: the phone number, put in a Bundle.
 */
package uz.unical.taxi.app.entrance.ui.auth

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.taxi.app.R

class LoginScreenDirections private constructor() {
  private data class ActionLoginScreenToVerifyScreen(
    public val phoneNumber: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_loginScreen_to_verifyScreen

    // The key must equal the one VerifyScreenArgs reads.
    public override val arguments: Bundle
      get() {
        // A new Bundle is built each time arguments is read.
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        return result
      }
  }

  public companion object {
    public fun actionLoginScreenToTermsOfUseScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginScreen_to_termsOfUseScreen)

    public fun actionLoginScreenToVerifyScreen(phoneNumber: String): NavDirections =
        ActionLoginScreenToVerifyScreen(phoneNumber)

    public fun actionLoginScreenToRegisterInfoScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginScreen_to_registerInfoScreen)
  }
}

/*
 * Creates NavDirections for the three actions leading away from the troubleshoot screen. Only the
 * start-check action carries data, packed into a Bundle under fixed keys that the destination must
 * read by the same names; the other two are bare action ids.
 */
package uz.unical.profile.ui.troubleshooting

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uz.unical.profile.R

class ProfileTroubleshootScreenDirections private constructor() {
  private data class ActionProfileTroubleshootScreenToStartCheckFragment(
    public val typeTroubleshoot: String,
    public val explanation: String?
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_profileTroubleshootScreen_to_startCheckFragment

    /**
     * Rebuilt on each read; a null explanation is still stored under its key as a null value, so
     * the key is always present.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("type_troubleshoot", this.typeTroubleshoot)
        result.putString("explanation", this.explanation)
        return result
      }
  }

  public companion object {
    public fun actionProfileTroubleshootScreenToStartCheckFragment(typeTroubleshoot: String,
        explanation: String?): NavDirections =
        ActionProfileTroubleshootScreenToStartCheckFragment(typeTroubleshoot, explanation)

    public fun actionProfileTroubleshootScreenToCarPhotoScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileTroubleshootScreen_to_carPhotoScreen)

    public fun actionProfileTroubleshootScreenToDriverLicenseScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileTroubleshootScreen_to_driverLicenseScreen)
  }
}

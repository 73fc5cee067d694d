/*
 * Builds the navigation action from the balance screen to the add-cards screen, putting the
 * optional card id into the arguments. The private constructor leaves the companion factory as the
 * only way to get one.
 */
package uz.unical.profile.ui.balanace

import android.os.Bundle
import androidx.navigation.NavDirections
import uz.unical.profile.R

class BalanceScreenDirections private constructor() {
    private data class ActionBalanceScreenToAddCardsFragment(val cardId: String?) :
        NavDirections {
        override val actionId: Int = R.id.action_balanceScreen_to_addCardsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null cardId is still stored under the "cardId" key, so the destination finds
                // the key with a null value.
                result.putString("cardId", this.cardId)
                return result
            }
    }

    companion object {
        fun actionBalanceScreenToAddCardsFragment(cardId: String?): NavDirections =
            ActionBalanceScreenToAddCardsFragment(cardId)
    }
}

/*
 * Builds the navigation action from the card list to the add-card screen. It packs cardId under
 * the same "cardId" key that AddCardFragmentArgs reads.
 */
package uz.unical.profile.ui.cards.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import uz.unical.profile.R

class CardListFragmentDirections private constructor() {
  private data class ActionCardListScreenToAddCardsFragment(
    public val cardId: String?
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_cardListScreen_to_addCardsFragment

    /**
     * A new Bundle is built on every read. A null cardId is still stored, so the key exists and
     * fromBundle accepts it.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("cardId", this.cardId)
        return result
      }
  }

  public companion object {
    public fun actionCardListScreenToAddCardsFragment(cardId: String?): NavDirections =
        ActionCardListScreenToAddCardsFragment(cardId)
  }
}

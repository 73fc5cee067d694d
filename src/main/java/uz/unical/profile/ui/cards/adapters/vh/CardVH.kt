/*
 * Binds one Card to a row by filling in its number and expiry date, styling the checker by whether
 * the card is main, and passing the item to the adapter's callbacks when clicked.
 */
package uz.unical.profile.ui.cards.adapters.vh

import androidx.core.content.ContextCompat
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.domain.data.ui.profile.card.Card
import uz.unical.profile.databinding.ItemCardBinding
import uz.unical.umid.core.R

class CardVH(
    private val binding: ItemCardBinding,
    private val onClick: (Card) -> Unit,
    private val onClickChecker: (Card) -> Unit
) : BaseViewHolder<Card>(binding.root) {

    override fun bind(item: Card) {
        super.bind(item)

        with(binding) {
            cardName.text = item.number
            cardDate.text = item.expireDate

            // isMain can be null, and null is styled the same as false.
            if (item.isMain == true) {
                checker.background = ContextCompat.getDrawable(context, R.drawable.primary_background)
                checker.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_setting))
            } else {
                checker.background = ContextCompat.getDrawable(context, R.drawable.grey_round_back)
                checker.setImageDrawable(null)
            }

            // The listeners are set again on every bind, so a recycled row reports its current
            // item and not one it showed earlier.
            root.setOnClickListener {
                onClick(item)
            }

            checker.setOnClickListener {
                onClickChecker(item)
            }
        }
    }
}

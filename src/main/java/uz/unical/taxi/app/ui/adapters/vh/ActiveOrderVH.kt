/*
 * Fills one active-order row from a UIOrder and sends taps on the whole row to the onClick
 * callback given at construction. Each bind sets the optional destination and comment sections to
 * either visible or gone, so a recycled row never keeps a section shown for the order it held
 * before.
 */
package uz.unical.taxi.app.ui.adapters.vh

import android.view.View
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.utils.TaxiUtils
import uz.unical.taxi.app.databinding.ItemOrderActiveBinding
import uz.unical.taxi.app.ui.util.extractDestinationsString
import uz.unical.umid.core.R

class ActiveOrderVH(
    private val binding: ItemOrderActiveBinding,
    private val onClick: (UIOrder) -> Unit
) : BaseViewHolder<UIOrder>(binding.root) {
    override fun bind(item: UIOrder) {
        super.bind(item)
        // The if-expression does two jobs: each branch sets paymentAmount as a side effect, then
        // yields the text for name. With no user, the formatted price goes into name and
        // paymentAmount is cleared. With a user, paymentAmount gets the price and name gets the
        // person's name.
        binding.name.text = if (item.user == null) {
            binding.paymentAmount.text = null
            context.getString(
                R.string.money_string_sum,
                item.price.moneyFormat(),
                TaxiUtils.CURRENCY.value
            )
        } else {
            binding.paymentAmount.text = context.getString(
                R.string.money_string_sum,
                item.price.moneyFormat(),
                TaxiUtils.CURRENCY.value
            )
            // A missing first name falls back to the unknown string and a missing last name to an
            // empty string. For example, first name "Ali" with no last name passes "Ali" and "" to
            // full_name.
            context.getString(
                R.string.full_name, item.user?.firstName ?: context.getString(R.string.unknown),
                item.user?.lastName ?: ""
            )
        }
        // The title is a string resource id, so a null payment type shows the cash string.
        binding.paymentType.text = context.getString(
            item.paymentType?.title ?: R.string.cash
        )
        binding.location.text = item.sourceLocation?.name

        // A null list and an empty list are handled the same way: both hide the divider and the
        // layout together. The destination text is written only when the section is shown.
        if (!item.destinationLocations.isNullOrEmpty()) {
            binding.destinationDivider.visibility = View.VISIBLE
            binding.destinationLayout.visibility = View.VISIBLE
            binding.destination.text = item.extractDestinationsString()
        } else {
            binding.destinationDivider.visibility = View.GONE
            binding.destinationLayout.visibility = View.GONE
        }

        // Only null hides the comment section; an empty comment still shows the layout with blank
        // text.
        if (item.comment != null) {
            binding.commentDivider.visibility = View.VISIBLE
            binding.commentLayout.visibility = View.VISIBLE
            binding.comment.text = item.comment
        } else {
            binding.commentDivider.visibility = View.GONE
            binding.commentLayout.visibility = View.GONE
        }

        // A null completedAt clears the time view rather than keeping the previous row's time.
        binding.orderTime.text = item.completedAt?.toSimpleString()

        // The listener is registered again on every bind, so the lambda captures the current item
        // and not one from before recycling.
        binding.root.setSafeOnClickListener {
            onClick.invoke(item)
        }
    }
}

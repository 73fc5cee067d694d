/*
 * Fills one order row from a UIOrder: the price and driver share with the currency, the client
 * name, rating, payment type, pickup and destination names, completion time and distance. Taps on
 * the whole row are passed to onClick. Parts whose data is missing are hidden with GONE, and
 * extractDestinationsString turns the destination list into one comma-joined line.
 */
package uz.unical.profile.ui.earning.adapters.holders

import android.graphics.Color
import android.view.View
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.utils.TaxiUtils
import uz.unical.profile.databinding.ItemOrderBinding
import uz.unical.umid.core.R

class EarningVH(
    private val binding: ItemOrderBinding,
    private val onClick: (UIOrder) -> Unit
) : BaseViewHolder<UIOrder>(binding.root) {

    override fun bind(item: UIOrder) {
        super.bind(item)
        with(binding) {
            paymentAmount.text = context.getString(
                R.string.money_string_sum,
                moneyFormat(item.price),
                TaxiUtils.CURRENCY.value
            )
            /***
             * client info
             */
            name.text = item.user?.run {
                // With both names blank the phone number is shown; with both present they are
                // joined by a space. Otherwise the non-blank name wins, first name before last
                // name.
                when {
                    (firstName.isNullOrBlank() && lastName.isNullOrBlank()) -> {
                        phoneNumber
                    }
                    (!lastName.isNullOrBlank() && !firstName.isNullOrBlank()) -> {
                        "$firstName $lastName"
                    }
                    else -> firstName?.takeUnless { it.isBlank() } ?: (lastName ?: "")
                }
            }
            // A rating of -1f means the order has no user rating, so the view is hidden. The other
            // branch sets VISIBLE again because a reused holder may still be hidden from an
            // earlier order.
            if (item.userRate == -1f) userRate.visibility = View.GONE
            else {
                userRate.visibility = View.VISIBLE
                userRate.text =
                    moneyFormat(item.userRate)
            }

            /**
             * share amount
             */

            shareAmount.text = context.getString(
                R.string.money_string_sum,
                moneyFormat(item.driverShare),
                TaxiUtils.CURRENCY.value
            )
            // A share of exactly zero counts as non-negative and is shown in green; only negative
            // shares turn red.
            if (item.driverShare >= 0.0) shareAmount.setTextColor(Color.parseColor("#1CBD5D"))
            else shareAmount.setTextColor(Color.parseColor("#FFFF0000"))
            /**
             * payment type
             */

            paymentType.text = context.getString(item.paymentType?.title ?: R.string.cash)

            /**
             * locations
             */

            location.text = item.sourceLocation?.name


            // This is true only for a list that is non-null and has at least one entry; otherwise
            // the whole destination row is hidden.
            if (!item.destinationLocations.isNullOrEmpty()) {
                linear.visibility = View.VISIBLE
                destination.text = extractDestinationsString(item)

            } else linear.visibility = View.GONE




            /**
             * order time
             */

            orderTime.text = item.completedAt?.toSimpleString()

            /**
             * distance
             */

            distance.text = context.getString(
                R.string.distance_km, ((item.distance?.toFloat() ?: 0f) / 1000f)
            )

            /**
             * all card click
             */

            root.setSafeOnClickListener { onClick.invoke(item) }
        }
    }

    /**
     * Appends each name followed by a comma and then drops the final comma, so names A and B give
     * "A,B," and then "A,B". A null or empty list gives an empty string.
     */
    private fun extractDestinationsString(item: UIOrder) =
        buildString {
            item.destinationLocations?.forEach {
                append(
                    it.name
                )
                append(",")
            }
        }.removeSuffix(",")
}

/*
 * Fills a pending-order card from a UIOrder: driver time and distance, city, pickup, price,
 * tariff, created date, optional destinations and comment. It also wires the accept button to
 * onAccept. Two private extensions format time and distance through string resources using the
 * holder's context. Optional sections are set to either visible or gone on every bind, so a
 * recycled card does not keep sections from a previous order.
 */
package uz.unical.taxi.app.ui.adapters.vh

import android.view.View
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.utils.TaxiUtils
import uz.unical.taxi.app.databinding.ItemOrderPendingBinding
import uz.unical.taxi.app.ui.util.extractDestinationsString
import uz.unical.umid.core.R

class PendingOrderVH(
    private val binding: ItemOrderPendingBinding,
    private val onAccept: (UIOrder) -> Unit
) : BaseViewHolder<UIOrder>(binding.root) {
    override fun bind(item: UIOrder) {
        super.bind(item)
        binding.appxTime.text = item.getDuration()
        binding.distance.text = item.getDistance()

        // The city text is written only when it will be visible; a null city just hides the view.
        if (item.cityName == null) {
            binding.cityText.visibility = View.GONE
        } else {
            binding.cityText.text = item.cityName
            binding.cityText.visibility = View.VISIBLE
        }

        binding.location.text = item.sourceLocation?.name
        binding.priceText.text = context.getString(
            R.string.money_string_sum,
            item.price.moneyFormat(),
            TaxiUtils.CURRENCY.value
        )
        binding.plan.text = item.tariff?.name
        binding.date.text = item.createdAt

        if (!item.destinationLocations.isNullOrEmpty()) {
            binding.destinationDivider.visibility = View.VISIBLE
            binding.destinationLayout.visibility = View.VISIBLE
            binding.destination.text = item.extractDestinationsString()
        } else {
            binding.destinationDivider.visibility = View.GONE
            binding.destinationLayout.visibility = View.GONE
        }

        if (item.comment != null) {
            binding.commentDivider.visibility = View.VISIBLE
            binding.commentLayout.visibility = View.VISIBLE
            binding.comment.text = item.comment
        } else {
            binding.commentDivider.visibility = View.GONE
            binding.commentLayout.visibility = View.GONE
        }

        // Only the accept button reacts to taps, not the whole card. The listener is set again on
        // each bind so it captures the current item.
        binding.acceptButton.setSafeOnClickListener {
            onAccept.invoke(item)
        }
    }

    /**
     * driverDuration is passed unchanged as the format argument of time_min.
     */
    private fun UIOrder.getDuration(): String {
        return context.getString(R.string.time_min, this.driverDuration)
    }

    /**
     * A null distance counts as 0.0. The value is divided by 1000 before formatting, so 2500.0
     * becomes 2.5.
     */
    private fun UIOrder.getDistance(): String {
        return context.getString(R.string.distance_km, (this.driverDistance ?: 0.0) / 1000)
    }
}

/*
 * Shows one line of a price breakdown. The title comes from the PriceDetailType entry whose value
 * equals item.type, a subtitle is built only for some types, and the right-hand value is
 * item.total formatted as money. The subtitle view is hidden whenever no subtitle was set.
 */
package uz.unical.taxi.app.ui.adapters.vh

import android.view.View
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.moneyFormat
import uz.unical.domain.data.enums.PriceDetailType
import uz.unical.domain.data.ui.profile.additional.PriceItem
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.formatToLocalStringDate
import uz.unical.taxi.app.databinding.TileWaitingPriceBinding
import uz.unical.umid.core.R

class PriceSummaryVH(val binding: TileWaitingPriceBinding) :
    BaseViewHolder<PriceItem>(binding.root) {
    override fun bind(item: PriceItem) {
        super.bind(item)
        // These defaults apply when item.type matches none of the listed values: the unknown title
        // and no subtitle.
        var text: Int = R.string.unknown
        var subtitle: String? = null

        if (item.type == PriceDetailType.START.value) {
            text = PriceDetailType.START.title
            if (item.fromHour != null) {
                subtitle = "${item.fromHour} - ${item.toHour}"
            }
        } else if (item.type == PriceDetailType.WAITING.value) {
            // A null duration counts as 0 and takes the minutes branch. The subtitle then adds
            // this line's price in parentheses after the time.
            text = PriceDetailType.WAITING.title
            // one hour or more is shown in hours, otherwise in minutes
            subtitle = "${
                if ((item.duration ?: 0L) >= 3_600_000L)
                    formatToLocalStringDate(item.duration ?: 0L, TaxiUtils.hour)
                else
                    formatToLocalStringDate(item.duration ?: 0L, TaxiUtils.minute)
            } (${
                context.getString(
                    R.string.money_string_sum,
                    item.price.moneyFormat(),
                    TaxiUtils.CURRENCY.value
                )
            })"
        } else if (item.type == PriceDetailType.DRIVING.value) {
            text = PriceDetailType.DRIVING.title
            // DRIVING items need a non-null distance, because the !! throws otherwise. The
            // distance is divided by 1000 before formatting, so 12000 shows as 12. The price in
            // parentheses is added only when showDetailedSummary is on. fromDistance is added as
            // "( >X )" and is passed without dividing by 1000.
            subtitle = "${context.getString(R.string.distance_km, item.distance!! / 1000)}${if (TaxiUtils.showDetailedSummary) {
                "(${
                    context.getString(
                        R.string.money_string_sum,
                        item.price.moneyFormat(),
                        TaxiUtils.CURRENCY.value
                    )
                })"
            } else ""}${if (item.fromDistance != null) {
                "( >${context.getString(R.string.distance_km, item.fromDistance!!)} )"
            } else ""}"
        } else if (item.type == PriceDetailType.FINE.value) {
            // The FINE, DISCOUNT, BALANCE and PLACE types set only a title. Their subtitle stays
            // null, so the subtitle view is hidden.
            text = PriceDetailType.FINE.title
        } else if (item.type == PriceDetailType.DISCOUNT.value) {
            text = PriceDetailType.DISCOUNT.title
        } else if (item.type == PriceDetailType.BALANCE.value) {
            text = PriceDetailType.BALANCE.title
        } else if (item.type == PriceDetailType.FEATURE.value) {
            text = PriceDetailType.FEATURE.title
            // A null featureName leaves the subtitle null and hides the subtitle view.
            subtitle = item.featureName
        } else if (item.type == PriceDetailType.PLACE.value) {
            text = PriceDetailType.PLACE.title
        }

        binding.title.setText(text)
        // This shows item.total. item.price appears only inside the WAITING and DRIVING subtitles.
        binding.data.text = context.getString(
            R.string.money_string_sum,
            item.total.moneyFormat(),
            TaxiUtils.CURRENCY.value
        )
        // Both the text and the visibility are set on every bind, so a recycled row cannot keep an
        // old subtitle.
        binding.subtitle.text = subtitle ?: ""
        binding.subtitle.visibility = if (subtitle != null) View.VISIBLE else View.GONE
    }
}

/*
 * Binds one EarningDay into a list cell, showing its value as text and drawing selected days as
 * white text on a rounded background and other days as black text with no background. Tapping the
 * cell hands the bound day back through onClick.
 */
package uz.unical.profile.ui.earning.adapters.holders

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.models.profile_earning.EarningDay
import uz.unical.profile.databinding.ItemProfileEarningsDayBinding
import uz.unical.umid.core.R

class EarningDayVH(
    private val itemBinding: ItemProfileEarningsDayBinding,
    val onClick: (EarningDay) -> Unit
) : BaseViewHolder<EarningDay>(itemBinding.root) {
    override fun bind(item: EarningDay) {
        with(itemBinding) {
            super.bind(item)
            day.text = item.value.toString()
            if (item.isSelected) {
                day.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                day.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.bg_rounded_eucalyptus,
                    context.theme
                )
            } else {
                // The background is cleared here because view holders are reused, so a cell that
                // was selected before would otherwise keep its highlight.
                day.background = null
                day.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }
            // The listener is replaced on every bind so that it captures the current item, not one
            // from an earlier bind.
            itemBinding.root.setOnClickListener {
                onClick.invoke(item)
            }
        }
    }

}

/*
 * Shows one Tariff in an item_tariff row: its name as the title, the switch on or off from working
 * and enabled only when canWork is true, and a row tap that reports the item.
 */
package uz.unical.profile.ui.service.adapters.holder

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.domain.data.ui.profile.tariff.Tariff
import uz.unical.profile.databinding.ItemTariffBinding

class TariffVH(private val itemBinding: ItemTariffBinding, val onClick: (Tariff) -> Unit) :
    BaseViewHolder<Tariff>(itemBinding.root) {

    override fun bind(item: Tariff) {
        super.bind(item)
        itemBinding.headerTitle.text = item.name
        if (item.working) {
            itemBinding.customSwitch.on()
        } else {
            itemBinding.customSwitch.off()
        }
        itemBinding.customSwitch.isEnabled = item.canWork
        // The listener is set again on every bind, so a recycled row reports the item it shows
        // now.
        itemBinding.root.setOnClickListener {
            onClick(item)
        }
    }
}

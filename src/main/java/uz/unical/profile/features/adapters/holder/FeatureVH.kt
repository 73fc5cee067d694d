/*
 * Shows one AdditionalFeature as a tariff row: the name in the header, the price with the currency
 * in the subtitle, and a switch for its state. A click anywhere on the row passes the bound item
 * to the onClick callback given at construction.
 */
package uz.unical.profile.features.adapters.holder

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.moneyFormat
import uz.unical.domain.data.ui.profile.additional.AdditionalFeature
import uz.unical.domain.utils.TaxiUtils
import uz.unical.profile.databinding.ItemTariffBinding
import uz.unical.umid.core.R

class FeatureVH(
    private val itemBinding: ItemTariffBinding,
    val onClick: (AdditionalFeature) -> Unit
) : BaseViewHolder<AdditionalFeature>(itemBinding.root) {

    override fun bind(item: AdditionalFeature) {
        super.bind(item)

        this.itemBinding.headerTitle.text = item.name
        this.itemBinding.subTitle.text = context.getString(
            R.string.money_string_sum,
            item.price?.moneyFormat(),
            TaxiUtils.CURRENCY.value
        )

        this.itemBinding.headerTitle.text = item.name
        // A null isEnabled counts as off and a null canEnable disables the switch, so only an
        // explicit true turns either on.
        if (item.isEnabled == true) this.itemBinding.customSwitch.on() else this.itemBinding.customSwitch.off()
        this.itemBinding.customSwitch.isEnabled = item.canEnable == true

        this.itemBinding.root.setOnClickListener { onClick.invoke(item) }
    }
}

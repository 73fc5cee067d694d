/*
 * Binds a settings row with an on/off switch. The switch shows the item's isEnabled flag as it is
 * at bind time, and a tap reports the new state and flips the flag.
 */
package uz.unical.profile.ui.settings.adapters.view_holders

import android.annotation.SuppressLint

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.models.profile_settings.BaseSettingItem
import uz.unical.profile.data.models.profile_settings.SettingItemVibrate
import uz.unical.profile.databinding.ItemSettingVibrateBinding

class SettingItemVibrateVH(
    private val itemBinding: ItemSettingVibrateBinding,
    @SuppressLint("UnsafeOptInUsageError") val onToggle: (Boolean) -> Unit
) : BaseViewHolder<BaseSettingItem>(itemBinding.root) {
    @SuppressLint("UnsafeOptInUsageError")
    override fun bind(item: BaseSettingItem) {
        super.bind(item)
        item as SettingItemVibrate
        itemBinding.title.setText(item.title)

        itemBinding.root.setOnClickListener {
            // The listener gets the flipped value before the flag changes. For example, false
            // leads to onToggle(true), and then isEnabled becomes true.
            onToggle(!item.isEnabled)
            item.isEnabled = !item.isEnabled
        }

        if (item.isEnabled) itemBinding.customSwitch.on() else itemBinding.customSwitch.off()
    }
}

/*
 * Holds a divider row in the settings list. Binding does nothing beyond the base class, and
 * nothing is read from the item.
 */
package uz.unical.profile.ui.settings.adapters.view_holders

import android.annotation.SuppressLint

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.models.profile_settings.BaseSettingItem
import uz.unical.profile.databinding.ItemSettingsDividerBinding

class SettingsDividerVH(
    private val itemBinding: ItemSettingsDividerBinding,
) : BaseViewHolder<BaseSettingItem>(itemBinding.root) {
    @SuppressLint("UnsafeOptInUsageError")
    override fun bind(item: BaseSettingItem) {
        super.bind(item)
    }
}

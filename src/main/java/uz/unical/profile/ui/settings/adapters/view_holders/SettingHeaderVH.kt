/*
 * Binds a section header in the settings list by setting its title. The item must be a HeaderItem,
 * or the cast throws ClassCastException.
 */
package uz.unical.profile.ui.settings.adapters.view_holders

import android.annotation.SuppressLint

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.models.profile_settings.BaseSettingItem
import uz.unical.profile.data.models.profile_settings.HeaderItem
import uz.unical.profile.databinding.ItemSettingsHeaderBinding

class SettingHeaderVH(
    private val itemBinding: ItemSettingsHeaderBinding,
) : BaseViewHolder<BaseSettingItem>(itemBinding.root) {
    @SuppressLint("UnsafeOptInUsageError")
    override fun bind(item: BaseSettingItem) {
        super.bind(item)
        item as HeaderItem
        itemBinding.title.setText(item.title)
    }
}

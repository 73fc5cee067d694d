/*
 * Binds a settings row with a title and a value, and passes the row's setting type to onClick on
 * tap. The value text starts from defaultValue, and bindData can replace it later.
 */
package uz.unical.profile.ui.settings.adapters.view_holders

import android.annotation.SuppressLint

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.enums.SettingType
import uz.unical.profile.data.models.profile_settings.BaseSettingItem
import uz.unical.profile.data.models.profile_settings.SettingItem
import uz.unical.profile.databinding.ItemSettingBinding

class SettingItemVH(
    private val itemBinding: ItemSettingBinding,
    @SuppressLint("UnsafeOptInUsageError") val onClick: (SettingType) -> Unit
) : BaseViewHolder<BaseSettingItem>(itemBinding.root) {

    @SuppressLint("UnsafeOptInUsageError", "SetTextI18n")
    override fun bind(item: BaseSettingItem) {
        super.bind(item)
        item as SettingItem
        itemBinding.title.setText(item.title)
        itemBinding.value.setText(item.defaultValue)

        itemBinding.root.setOnClickListener {
            onClick(item.type)
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun bindData(string: String) {
        itemBinding.value.text = string
    }
}

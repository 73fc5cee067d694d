/*
 * Binds one row of the settings choice sheet and draws the check from the item's isSelected flag.
 * On tap it reports the row's position, so the adapter can move the selection. The item must be a
 * SettingBottomSheetItem.
 */
package uz.unical.profile.ui.settings.adapters.view_holders

import android.annotation.SuppressLint

import androidx.appcompat.content.res.AppCompatResources

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.models.profile_settings.bottom_sheet.BaseSettingBottomSheetItem
import uz.unical.profile.data.models.profile_settings.bottom_sheet.SettingBottomSheetItem
import uz.unical.profile.databinding.ItemSettingsBottomSheetBinding
import uz.unical.umid.core.R

class SettingBottomSheetItemVH(
    private val itemBinding: ItemSettingsBottomSheetBinding,
    @SuppressLint("UnsafeOptInUsageError") val onSelect: (Int) -> Unit
) : BaseViewHolder<BaseSettingBottomSheetItem>(itemBinding.root) {
    @SuppressLint("UnsafeOptInUsageError")
    override fun bind(item: BaseSettingBottomSheetItem) {
        super.bind(item)
        item as SettingBottomSheetItem
        itemBinding.title.setText(item.title)

        // Both branches set the background and the icon, so a recycled view never keeps the look
        // of the row it showed before.
        if (item.isSelected) {
            itemBinding.checker.background =
                AppCompatResources.getDrawable(context, R.drawable.primary_background)
            itemBinding.checker.setImageResource(R.drawable.ic_done_setting)
        } else {
            itemBinding.checker.background =
                AppCompatResources.getDrawable(context, R.drawable.grey_round_back)
            itemBinding.checker.setImageResource(0)
        }

        itemBinding.root.setOnClickListener {
            // layoutPosition is read at tap time, not at bind time, so it matches where the row is
            // now.
            onSelect(layoutPosition)
        }
    }
}

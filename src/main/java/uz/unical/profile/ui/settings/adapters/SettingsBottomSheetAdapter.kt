/*
 * Shows setting choices in a bottom sheet as a single-choice list. Tapping a row marks it, clears
 * the row marked before and sends the tapped item's type to the listener. Each item's isSelected
 * flag holds the selection, and selectedItemPos only records where the marked row is. Every item
 * must be a SettingBottomSheetItem, or the casts throw.
 */
package uz.unical.profile.ui.settings.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.profile.data.enums.SettingItemTypes
import uz.unical.profile.data.models.profile_settings.bottom_sheet.BaseSettingBottomSheetItem
import uz.unical.profile.data.models.profile_settings.bottom_sheet.SettingBottomSheetItem
import uz.unical.profile.databinding.ItemSettingsBottomSheetBinding
import uz.unical.profile.ui.settings.adapters.view_holders.SettingBottomSheetItemVH

class SettingsBottomSheetAdapter :
    ListAdapter<BaseSettingBottomSheetItem, BaseViewHolder<BaseSettingBottomSheetItem>>(
        BaseSettingBottomSheetItem.Comparator
    ) {

    private var onSettingItemClicked: OnActionListener<SettingItemTypes>? = null

    fun setOnSettingItemClicked(onSettingItemClicked: OnActionListener<SettingItemTypes>?) {
        this.onSettingItemClicked = onSettingItemClicked
    }

    /**
     * Index of the marked row, or -1 when no row is marked; binding also sets it from isSelected.
     */
    private var selectedItemPos = -1

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<BaseSettingBottomSheetItem> {
        return SettingBottomSheetItemVH(
            ItemSettingsBottomSheetBinding.inflate(parent.inflate, parent, false)
        ) { clickedPos ->
            if (selectedItemPos != -1) {
                (getItem(selectedItemPos) as SettingBottomSheetItem).isSelected =
                    false
                notifyItemChanged(selectedItemPos)
            }
            selectedItemPos = clickedPos
            val item = getItem(clickedPos) as SettingBottomSheetItem
            item.isSelected = true
            notifyItemChanged(selectedItemPos)
            onSettingItemClicked?.onAction(item.type)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BaseSettingBottomSheetItem>, position: Int) {
        val item = getItem(position) as SettingBottomSheetItem
        // Finds a row that was already selected in a submitted list, so the first tap clears it.
        if (item.isSelected) selectedItemPos = holder.layoutPosition
        holder.bind(item)
    }
}

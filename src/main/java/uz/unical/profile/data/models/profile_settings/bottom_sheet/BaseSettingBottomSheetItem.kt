/*
 * Base type for bottom-sheet options, with one shared differ that matches SettingBottomSheetItem
 * rows by their SettingItemTypes.
 */
package uz.unical.profile.data.models.profile_settings.bottom_sheet

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import uz.unical.profile.data.enums.SettingItemTypes

abstract class BaseSettingBottomSheetItem {
    object Comparator : DiffUtil.ItemCallback<BaseSettingBottomSheetItem>() {
        /**
         * Two items are the same if they are one object, or if both are SettingBottomSheetItem
         * with an equal type. A change of title or selection is then a content change of the same
         * item.
         */
        override fun areItemsTheSame(
            oldItem: BaseSettingBottomSheetItem, newItem: BaseSettingBottomSheetItem
        ) = oldItem === newItem ||
            (oldItem is SettingBottomSheetItem && newItem is SettingBottomSheetItem &&
                oldItem.type == newItem.type)

        /**
         * The suppressed lint check warns when == is used on a type that may lack equals. The base
         * class declares none, while SettingBottomSheetItem gets one as a data class.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: BaseSettingBottomSheetItem, newItem: BaseSettingBottomSheetItem
        ) = oldItem == newItem
    }
}

data class SettingBottomSheetItem(
    val type: SettingItemTypes,
    val title: String,
    var isSelected: Boolean = false
) : BaseSettingBottomSheetItem()

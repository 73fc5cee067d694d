/*
 * Shows the app's languages in a bottom sheet, with one LanguageBottomSheetItemVH per row, and
 * passes a tapped row's language to the listener set last. The listener is read at tap time, so it
 * can be set or replaced after the rows exist. While it is null, taps do nothing.
 */
package uz.unical.profile.ui.settings.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.AppLanguage
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.profile.databinding.ItemSettingsBottomSheetBinding
import uz.unical.profile.ui.settings.adapters.view_holders.LanguageBottomSheetItemVH

class LanguageBottomSheetAdapter :
    ListAdapter<AppLanguage, BaseViewHolder<AppLanguage>>(AppLanguage.Comparator) {

    private var onSettingItemClicked: OnActionListener<AppLanguage>? = null

    fun setOnSettingItemClicked(onSettingItemClicked: OnActionListener<AppLanguage>?) {
        this.onSettingItemClicked = onSettingItemClicked
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<AppLanguage> {
        return LanguageBottomSheetItemVH(
            ItemSettingsBottomSheetBinding.inflate(parent.inflate, parent, false)
        ) {
            onSettingItemClicked?.onAction(it)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AppLanguage>, position: Int) {
        holder.bind(getItem(position))
    }
}

/*
 * Shows profile menu entries in a RecyclerView, choosing between a divider row and a clickable
 * menu row from each item's type code. getItemViewType returns that code, onCreateViewHolder
 * builds a divider holder when it equals the DIVIDER code and a menu holder otherwise, and
 * onBindViewHolder hands the item at the position to the holder's bind. Menu holders forward taps
 * to the stored listener.
 */
package uz.unical.profile.ui.main.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.profile.data.enums.MenuItems
import uz.unical.profile.data.enums.ProfileItems
import uz.unical.profile.data.models.profile_menu.ProfileMenu
import uz.unical.profile.databinding.ItemProfileDividerBinding
import uz.unical.profile.databinding.ItemProfileMenuBinding
import uz.unical.profile.ui.main.adapters.holders.ProfileDividerVH
import uz.unical.profile.ui.main.adapters.holders.ProfileMenuVH

class ProfileMenuAdapter :
    ListAdapter<ProfileMenu, BaseViewHolder<ProfileMenu>>(ProfileMenu.Companion.Comparator) {

    private var onAdapterItemClickListener: OnActionListener<MenuItems>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ProfileMenu> {
        val holder: BaseViewHolder<ProfileMenu>

        // Any code other than DIVIDER's falls to the menu layout, so a new item type with no
        // branch of its own is shown as a menu row.
        if (viewType == ProfileItems.DIVIDER.code) {

            val inflater = parent.inflate
            val binding = ItemProfileDividerBinding.inflate(inflater, parent, false)

            holder = ProfileDividerVH(binding)

        } else {

            val inflater = parent.inflate

            val binding: ItemProfileMenuBinding =
                ItemProfileMenuBinding.inflate(inflater, parent, false)

            // The lambda reads the field on each tap, so a listener set after holders exist still
            // gets clicks, and a null listener silently drops them.
            holder = ProfileMenuVH(binding) { onAdapterItemClickListener?.onAction(it) }
        }

        return holder
    }

    fun getOnAdapterItemClickListener(): OnActionListener<MenuItems>? {
        return onAdapterItemClickListener
    }

    fun setOnAdapterItemClickListener(onAdapterItemClickListener: OnActionListener<MenuItems>?) {
        this.onAdapterItemClickListener = onAdapterItemClickListener
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ProfileMenu>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * This code is the viewType that onCreateViewHolder compares against
     * ProfileItems.DIVIDER.code.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.code
    }

}

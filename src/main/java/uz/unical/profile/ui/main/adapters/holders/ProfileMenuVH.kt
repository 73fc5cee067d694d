/*
 * Fills a profile menu row from a ProfileMenu item and reports the item's menuType through onClick
 * when the row is tapped.
 */
package uz.unical.profile.ui.main.adapters.holders

import android.view.View
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.enums.MenuItems
import uz.unical.profile.data.models.profile_menu.ProfileMenu
import uz.unical.profile.databinding.ItemProfileMenuBinding

class ProfileMenuVH(
    private val itemBinding: ItemProfileMenuBinding,
    val onClick: (MenuItems) -> Unit
) : BaseViewHolder<ProfileMenu>(itemBinding.root) {

    override fun bind(item: ProfileMenu) {
        super.bind(item)
        itemBinding.icon.setImageResource(item.icon)
        itemBinding.title.text = item.title
        // GONE rather than INVISIBLE lets the row take back the badge's space while hasFocus is
        // false.
        itemBinding.messageBadge.visibility = if (item.hasFocus) View.VISIBLE else View.GONE
        itemBinding.root.setOnClickListener { onClick(item.menuType) }
    }
}

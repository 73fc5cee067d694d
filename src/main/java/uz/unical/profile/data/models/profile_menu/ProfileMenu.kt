/*
 * Models one row of the profile menu and tells a RecyclerView differ how to match rows across list
 * updates.
 */
package uz.unical.profile.data.models.profile_menu

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import uz.unical.profile.data.enums.MenuItems
import uz.unical.profile.data.enums.ProfileItems

/**
 * A row of the profile menu: a divider or an entry with icon, title and menu item.
 */
data class ProfileMenu(
    val divider: ProfileItems = ProfileItems.MENU,
    @DrawableRes val iconRes: Int = 0,
    val title: String = "",
    val menuItem: MenuItems = MenuItems.MENU_BALANCE,
    val hasNewMessage: Boolean = false
) {
    val type get() = divider
    val icon get() = iconRes
    val menuType get() = menuItem
    val hasFocus get() = hasNewMessage

    companion object {
        object Comparator : DiffUtil.ItemCallback<ProfileMenu>() {
            /**
             * Identity is divider, menuItem and title together, so renaming a row's title makes it
             * a new item rather than a changed one.
             */
            override fun areItemsTheSame(oldItem: ProfileMenu, newItem: ProfileMenu) =
                oldItem.divider == newItem.divider && oldItem.menuItem == newItem.menuItem &&
                    oldItem.title == newItem.title

            /**
             * Data-class equality covers all five constructor fields, so changing the icon or
             * hasNewMessage counts as a content change and the row is rebound.
             */
            override fun areContentsTheSame(oldItem: ProfileMenu, newItem: ProfileMenu) =
                oldItem == newItem
        }
    }
}

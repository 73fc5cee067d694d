package uz.unical.profile.ui.main.adapters.holders

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.models.profile_menu.ProfileMenu
import uz.unical.profile.databinding.ItemProfileDividerBinding

/**
 * Divider row between menu groups; shows no data.
 */
class ProfileDividerVH(
    itemBinding: ItemProfileDividerBinding
) : BaseViewHolder<ProfileMenu>(itemBinding.root)

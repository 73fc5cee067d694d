/*
 * Shows one Tutorial in an item_profile_tutorial row. When the row is tapped, it passes the
 * tutorial's type, not the whole item, to onClick.
 */
package uz.unical.profile.ui.tutorials.adapters.view_holders

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.enums.TutorialTypes
import uz.unical.profile.data.models.profile_tutorials.Tutorial
import uz.unical.profile.databinding.ItemProfileTutorialBinding

class TutorialVH(
    private val itemBinding: ItemProfileTutorialBinding,
    val onClick: (TutorialTypes) -> Unit
) : BaseViewHolder<Tutorial>(itemBinding.root) {

    override fun bind(item: Tutorial) {
        super.bind(item)
        itemBinding.icon.setImageResource(item.icon)
        itemBinding.title.text = item.title
        // The listener is set again on each bind, so a recycled row reports the type of the item
        // it now shows.
        itemBinding.root.setOnClickListener { onClick(item.type) }
    }
}

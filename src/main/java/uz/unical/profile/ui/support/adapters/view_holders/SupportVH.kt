/*
 * Fills one support-list row from a UISupport and forwards row clicks, with the item, to the
 * onClick callback.
 */
package uz.unical.profile.ui.support.adapters.view_holders

import androidx.core.view.isVisible
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.domain.data.ui.profile.UISupport
import uz.unical.profile.databinding.ItemProfileSupportBinding

class SupportVH(private val itemBinding: ItemProfileSupportBinding, val onClick: (UISupport) -> Unit) :
    BaseViewHolder<UISupport>(itemBinding.root) {
    override fun bind(item: UISupport) {
        super.bind(item)
        itemBinding.apply {
            title.text = item.title
            messageBadge.isVisible = item.hasNewMessage
            // Set again on every bind, so a recycled row reports the item it currently shows.
            root.setOnClickListener {
                onClick(item)
            }
        }
    }
}

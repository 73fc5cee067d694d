/*
 * Shows a section title for a header row. headerTitle is a string resource id; when it is null,
 * the pending string is shown.
 */
package uz.unical.taxi.app.ui.adapters.vh

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.taxi.app.databinding.ItemHeaderBinding
import uz.unical.umid.core.R

class HeaderVH(
    private val binding: ItemHeaderBinding
) : BaseViewHolder<UIOrder>(binding.root) {
    override fun bind(item: UIOrder) {
        super.bind(item)
        binding.title.text = context.getString(item.headerTitle ?: R.string.pending)
    }
}

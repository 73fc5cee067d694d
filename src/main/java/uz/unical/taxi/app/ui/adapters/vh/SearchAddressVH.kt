/*
 * Puts an Address search result into a list row and sends a tap on that row to the given callback.
 */
package uz.unical.taxi.app.ui.adapters.vh

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.domain.data.ui.order.Address
import uz.unical.taxi.app.databinding.ItemSearchAddressBinding

/** A search result: its name and description; a tap picks it. */
class SearchAddressVH(
    private val binding: ItemSearchAddressBinding,
    private val onClick: (Address) -> Unit
) : BaseViewHolder<Address>(binding.root) {
    override fun bind(item: Address) {
        super.bind(item)
        binding.titleTv.text = item.name
        binding.subtitleTv.text = item.description
        // The listener is set again on every bind, so a recycled row reports the address it shows
        // now, not the one it held before.
        binding.root.setOnClickListener { onClick(item) }
    }
}

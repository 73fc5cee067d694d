/*
 * Shows one title/value pair in a list row: the pair's first string goes in the title view and the
 * second in the value view.
 */
package uz.unical.taxi.app.entrance.ui.register.adapters.vh

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.taxi.app.databinding.ItemInfoBinding

class InfoVh(private val binding: ItemInfoBinding) : BaseViewHolder<Pair<String, String>>(binding.root) {

    override fun bind(item: Pair<String, String>) {
        super.bind(item)
        binding.apply {
            titleTv.text = item.first
            valueTv.text = item.second
        }
    }

}

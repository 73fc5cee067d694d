/*
 * Binds a Message to the ItemMessageToBinding layout by copying its text into messageText, after
 * calling the base bind.
 */
package uz.unical.taxi.app.ui.adapters.vh

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.domain.data.ui.order.Message
import uz.unical.taxi.app.databinding.ItemMessageToBinding

class ChatToVH(
    private val binding: ItemMessageToBinding
) : BaseViewHolder<Message>(binding.root) {
    override fun bind(item: Message) {
        super.bind(item)
        binding.messageText.text = item.text

    }
}

/*
 * Shows chat messages loaded page by page through Paging, diffed by Message.Companion.Comparator.
 * getItemViewType picks one of two bubble layouts from the sender, and onCreateViewHolder inflates
 * the holder for that type.
 */
package uz.unical.taxi.app.ui.adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.inflate
import uz.unical.domain.data.enums.order.SenderEnum
import uz.unical.domain.data.ui.order.Message
import uz.unical.taxi.app.databinding.ItemMessageFromBinding
import uz.unical.taxi.app.databinding.ItemMessageToBinding
import uz.unical.taxi.app.ui.adapters.vh.ChatFromVH
import uz.unical.taxi.app.ui.adapters.vh.ChatToVH

class MessageAdapter : PagingDataAdapter<Message, BaseViewHolder<Message>>(Message.Companion.Comparator) {
    override fun onBindViewHolder(holder: BaseViewHolder<Message>, position: Int) {
        // Paging can return null for a position whose page has not loaded yet, and then the holder
        // is left unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Message> {
        return when (viewType) {
            0 -> ChatFromVH(
                ItemMessageFromBinding.inflate(
                    parent.inflate,
                    parent,
                    false
                )
            )
            else -> ChatToVH(
                ItemMessageToBinding.inflate(
                    parent.inflate,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Examples: a USER or EMPLOYEE sender gives 0 (ChatFromVH), and any other sender gives 1
     * (ChatToVH).
     */
    override fun getItemViewType(position: Int): Int {
        val list = listOf(SenderEnum.USER, SenderEnum.EMPLOYEE)
        val message = getItem(position)
        // A null item or null sender is not in the list, so it falls through to type 1.
        return if (list.contains(message?.sender)) 0
        else 1
    }
}

/*
 * Shows orders in a RecyclerView, diffing list updates with the order comparator and forwarding
 * item clicks to an optional listener.
 */
package uz.unical.profile.ui.earning.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.profile.databinding.ItemOrderBinding
import uz.unical.profile.ui.earning.adapters.holders.EarningVH

class OrdersAdapter : ListAdapter<UIOrder, BaseViewHolder<UIOrder>>(UIOrder.Companion.Comparator) {

    /**
     * Read at click time, not when holders are created, so a listener set or replaced later still
     * gets clicks; while null, clicks are dropped.
     */
    var onItemClicked: OnActionListener<UIOrder>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UIOrder> {
        val binding = ItemOrderBinding.inflate(parent.inflate, parent, false)
        return EarningVH(binding) {
            onItemClicked?.onAction(it)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<UIOrder>, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item)
    }
}

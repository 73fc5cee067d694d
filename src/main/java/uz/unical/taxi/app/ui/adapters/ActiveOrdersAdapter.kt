/*
 * Shows active orders in a diffed list, where UIOrder.Companion.Comparator decides which rows
 * change when a new list is submitted. getItemViewType sorts each order into a header row or an
 * order row, and onCreateViewHolder builds the matching holder for that type. Taps on order rows
 * reach onItemClicked.
 */
package uz.unical.taxi.app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.taxi.app.databinding.ItemHeaderBinding
import uz.unical.taxi.app.databinding.ItemOrderActiveBinding
import uz.unical.taxi.app.ui.adapters.vh.ActiveOrderVH
import uz.unical.taxi.app.ui.adapters.vh.HeaderVH

class ActiveOrdersAdapter :
    ListAdapter<UIOrder, BaseViewHolder<UIOrder>>(
        UIOrder.Companion.Comparator
    ) {
    var onItemClicked: OnActionListener<UIOrder>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UIOrder> {
        return when (viewType) {
            // Type 0 must match the value getItemViewType returns for header items.
            0 -> HeaderVH(
                ItemHeaderBinding.inflate(
                    parent.inflate,
                    parent, false
                )
            )
            else -> ActiveOrderVH(
                ItemOrderActiveBinding.inflate(
                    parent.inflate,
                    parent,
                    false
                )
            ) {
                // The listener is read at tap time, so it can be set after holders exist; while it
                // is null, taps are dropped.
                onItemClicked?.onAction(it)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An order with any non-null headerTitle gets type 0 (HeaderVH); with a null headerTitle
        // it gets type 1 (ActiveOrderVH).
        return if (getItem(position)?.headerTitle != null) 0
        else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder<UIOrder>, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }
}

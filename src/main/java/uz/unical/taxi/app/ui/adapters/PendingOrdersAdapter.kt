/*
 * Shows pending orders loaded page by page through Paging, with header items mixed into the same
 * stream. A non-null headerTitle picks the header layout, and any other item gets an order row
 * whose accept action goes to onAcceptClicked.
 */
package uz.unical.taxi.app.ui.adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.taxi.app.databinding.ItemHeaderBinding
import uz.unical.taxi.app.databinding.ItemOrderPendingBinding
import uz.unical.taxi.app.ui.adapters.vh.HeaderVH
import uz.unical.taxi.app.ui.adapters.vh.PendingOrderVH

class PendingOrdersAdapter : PagingDataAdapter<UIOrder, BaseViewHolder<UIOrder>>(UIOrder.Companion.Comparator) {

    var onAcceptClicked: OnActionListener<UIOrder>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UIOrder> {
        return when (viewType) {
            0 -> HeaderVH(ItemHeaderBinding.inflate(parent.inflate, parent, false))
            else -> PendingOrderVH(
                ItemOrderPendingBinding.inflate(
                    parent.inflate,
                    parent,
                    false
                )
            ) {
                // The listener is read when accept is tapped, so assigning it late still works;
                // while it is null, the tap does nothing.
                onAcceptClicked?.onAction(it)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An item that is not loaded yet is null, so it gets type 1 and a PendingOrderVH, and
        // onBindViewHolder then skips binding it.
        return if (getItem(position)?.headerTitle != null) 0
        else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder<UIOrder>, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }
}

/*
 * Shows address search results with a plain RecyclerView adapter that holds its own item list.
 * submitList replaces the list in full and redraws every row, and taps go to the listener set
 * through setOnclickListener.
 */
package uz.unical.taxi.app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.order.Address
import uz.unical.taxi.app.databinding.ItemSearchAddressBinding
import uz.unical.taxi.app.ui.adapters.vh.SearchAddressVH

class SearchAddressAdapter : RecyclerView.Adapter<BaseViewHolder<Address>>() {
    private var onActionListener: OnActionListener<Address>? = null
    /**
     * This list is the single source for getItemCount and onBindViewHolder.
     */
    private val list = ArrayList<Address>()
    fun setOnclickListener(listener: OnActionListener<Address>) {
        onActionListener = listener
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until submitList is called again.
     */
    fun submitList(list: List<Address>) {
        this.list.clear()
        this.list.addAll(list)
        // With no diffing, every visible row is rebound, and item animations are lost.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Address> {
        return SearchAddressVH(
            ItemSearchAddressBinding.inflate(
                parent.inflate,
                parent,
                false
            )
        ) { onActionListener?.onAction(it) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Address>, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}

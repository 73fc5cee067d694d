/*
 * Shows the PriceItem rows of a ride's price in a RecyclerView, each drawn by PriceSummaryVH on a
 * waiting-price tile. Lists passed to submitList are compared by DiffUtil through Diff, which
 * decides which rows move, change or stay.
 */
package uz.unical.taxi.app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.domain.data.ui.profile.additional.PriceItem
import uz.unical.taxi.app.databinding.TileWaitingPriceBinding
import uz.unical.taxi.app.ui.adapters.vh.PriceSummaryVH

/** The rows of a completed ride's price. */
class PriceSummaryAdapter : ListAdapter<PriceItem, BaseViewHolder<PriceItem>>(Diff) {

    /**
     * There is a single view type, so every row gets the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PriceItem> =
        PriceSummaryVH(TileWaitingPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<PriceItem>, position: Int) =
        holder.bind(getItem(position))

    private object Diff : DiffUtil.ItemCallback<PriceItem>() {
        // A row is identified by its type and fromHour together: two rows of one type that start
        // at different hours are separate items, and a new price for the same pair changes the row
        // in place.
        override fun areItemsTheSame(oldItem: PriceItem, newItem: PriceItem) =
            oldItem.type == newItem.type && oldItem.fromHour == newItem.fromHour

        // Any other difference under == marks the row for rebinding.
        override fun areContentsTheSame(oldItem: PriceItem, newItem: PriceItem) = oldItem == newItem
    }
}

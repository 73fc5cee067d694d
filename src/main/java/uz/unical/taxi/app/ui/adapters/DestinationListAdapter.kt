/*
 * Lists destinations with a single row layout, diffed by Location.Companion.Comparator. Every row
 * forwards taps to onClickListener.
 */
package uz.unical.taxi.app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.order.Location
import uz.unical.taxi.app.databinding.TileDestinationBinding
import uz.unical.taxi.app.ui.adapters.vh.DestinationVH

class DestinationListAdapter :
    ListAdapter<Location, BaseViewHolder<Location>>(Location.Companion.Comparator) {
    var onClickListener: OnActionListener<Location>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Location> {
        return DestinationVH(
            TileDestinationBinding.inflate(
                parent.inflate,
                parent,
                false
            )
        ) {
            // onClickListener is looked up on each tap, so replacing or clearing it takes effect
            // for rows already on screen.
            onClickListener?.onAction(it)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Location>, position: Int) {
        holder.bind(getItem(position))
    }
}

/*
 * Pages Model items into rows, matching rows by id and redrawing one when the model differs by
 * equals. The click callback does nothing until setOnItemClicked replaces it.
 */
package uz.unical.taxi.app.entrance.ui.register.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import uz.unical.domain.data.ui.order.Model
import uz.unical.taxi.app.databinding.ItemBaseModelBinding
import uz.unical.taxi.app.entrance.ui.register.adapters.vh.BaseModelVH

/** Cities, countries, brands or models to choose from, page by page. */
class BaseModelPagingAdapter : PagingDataAdapter<Model, BaseModelVH>(Diff) {

    private var onItemClicked: (Model) -> Unit = {}

    fun setOnItemClicked(onItemClicked: (Model) -> Unit) {
        this.onItemClicked = onItemClicked
    }

    /**
     * The click goes through a lambda rather than the current value, so a callback set later also
     * reaches rows that already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseModelVH(
        ItemBaseModelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) { onItemClicked(it) }

    override fun onBindViewHolder(holder: BaseModelVH, position: Int) {
        // A null item, which is a placeholder while paging loads, leaves the holder unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    private object Diff : DiffUtil.ItemCallback<Model>() {
        override fun areItemsTheSame(oldItem: Model, newItem: Model) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Model, newItem: Model) = oldItem == newItem
    }
}

/*
 * Shows title and value pairs in a RecyclerView, each row bound by InfoVh; lists passed to
 * submitList are compared by DiffUtil through Diff, so only rows that changed are rebound.
 */
package uz.unical.taxi.app.entrance.ui.register.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import uz.unical.taxi.app.databinding.ItemInfoBinding
import uz.unical.taxi.app.entrance.ui.register.adapters.vh.InfoVh

/** Title and value rows of the registration summary. */
class InfoAdapter : ListAdapter<Pair<String, String>, InfoVh>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InfoVh(ItemInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: InfoVh, position: Int) = holder.bind(getItem(position))

    private object Diff : DiffUtil.ItemCallback<Pair<String, String>>() {
        // Rows are matched by title alone, so ("Name", "A") replaced by ("Name", "B") counts as
        // one row changing in place, not a removal and an insert.
        override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) =
            oldItem.first == newItem.first

        // Pair equality compares both the title and the value.
        override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) =
            oldItem == newItem
    }
}

/*
 * Shows cancellation or choice reasons as tappable rows diffed by Reason.Companion.Comparator.
 * Selection lives in each Reason's isSelected flag, and getSelectedIds reads it back from the
 * submitted list.
 */
package uz.unical.taxi.app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ailnor.core.Theme
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.order.Reason
import uz.unical.taxi.app.databinding.ItemReasonBinding
import uz.unical.taxi.app.ui.adapters.vh.ReasonVH

class ReasonAdapter : ListAdapter<Reason, BaseViewHolder<Reason>>(Reason.Companion.Comparator) {
    var onItemClicked: OnActionListener<Reason>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Reason> {
        val binding = ItemReasonBinding.inflate(parent.inflate, parent, false)

        // The tint is applied once when the holder is created, not on every bind.
        binding.ticker.background.setTint(
            Theme.colorPrimary
        )

        return ReasonVH(binding) { onItemClicked?.onAction(it) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Reason>, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Keeps list order and returns an empty list when nothing is selected. For example, reasons a
     * (selected), b, c (selected) give [a.id, c.id].
     */
    fun getSelectedIds(): List<String> {
        val list = ArrayList<String>()
        for (r in currentList) {
            if (r.isSelected) {
                list.add(r.id)
            }
        }
        return list
    }
}

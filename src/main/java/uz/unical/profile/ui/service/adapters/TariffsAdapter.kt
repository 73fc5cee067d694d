/*
 * Shows a list of Tariff items in a RecyclerView, letting ListAdapter diff each submitted list
 * with Tariff's comparator. Every holder gets a lambda that forwards row clicks to the listener
 * stored here, so the listener can be set or replaced after holders already exist.
 */
package uz.unical.profile.ui.service.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.profile.tariff.Tariff
import uz.unical.profile.databinding.ItemTariffBinding
import uz.unical.profile.ui.service.adapters.holder.TariffVH

class TariffsAdapter :
    ListAdapter<Tariff, BaseViewHolder<Tariff>>(Tariff.Companion.Comparator) {

    private var onAdapterItemClickListener: OnActionListener<Tariff>? = null

    /**
     * Passing null turns clicks into no-ops.
     */
    fun setOnAdapterItemClickListener(onAdapterItemClickListener: OnActionListener<Tariff>?) {
        this.onAdapterItemClickListener = onAdapterItemClickListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<Tariff> {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val binding = ItemTariffBinding.inflate(parent.inflate, parent, false)
        // The lambda reads the field when the click happens, not when the holder is created.
        val onClick: (Tariff) -> Unit = {
            onAdapterItemClickListener?.onAction(it)
        }
        return TariffVH(binding, onClick)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Tariff>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}

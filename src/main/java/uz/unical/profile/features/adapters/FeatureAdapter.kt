/*
 * Shows a list of AdditionalFeature items, each in an item_tariff row handled by FeatureVH. Lists
 * given to it are diffed off the main thread using Comparator. The adapter holds one click
 * listener, which may be set or cleared at any time. Holders reach it through a lambda that reads
 * the current value on each click, so a null listener means taps do nothing.
 */
package uz.unical.profile.features.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.profile.additional.AdditionalFeature
import uz.unical.profile.databinding.ItemTariffBinding
import uz.unical.profile.features.adapters.holder.FeatureVH

class FeatureAdapter :
    ListAdapter<AdditionalFeature, BaseViewHolder<AdditionalFeature>>(Comparator) {

    private var onAdapterItemClickListener: OnActionListener<AdditionalFeature>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<AdditionalFeature> {
        val binding = ItemTariffBinding.inflate(parent.inflate, parent, false)
        return FeatureVH(binding) { onAdapterItemClickListener?.onAction(it) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AdditionalFeature>, position: Int) {
        holder.bind(getItem(position))
    }

    fun setOnAdapterItemClickListener(listener: OnActionListener<AdditionalFeature>?) {
        onAdapterItemClickListener = listener
    }

    private object Comparator : DiffUtil.ItemCallback<AdditionalFeature>() {
        /**
         * Items with equal id count as the same row. areContentsTheSame then uses equals, so a
         * changed field rebinds that row instead of animating a removal and an insertion.
         */
        override fun areItemsTheSame(oldItem: AdditionalFeature, newItem: AdditionalFeature) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: AdditionalFeature, newItem: AdditionalFeature) =
            oldItem == newItem
    }
}

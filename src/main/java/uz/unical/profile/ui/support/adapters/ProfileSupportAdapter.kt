/*
 * Shows UISupport items in a RecyclerView through SupportVH, and SupportComparator diffs the
 * submitted lists. Every view holder reads one shared click listener, so that listener can be set
 * or replaced after the holders exist.
 */
package uz.unical.profile.ui.support.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.domain.data.ui.profile.UISupport
import uz.unical.domain.data.ui.profile.UISupport.Companion.SupportComparator
import uz.unical.profile.databinding.ItemProfileSupportBinding
import uz.unical.profile.ui.support.adapters.view_holders.SupportVH

class ProfileSupportAdapter :
    ListAdapter<UISupport, BaseViewHolder<UISupport>>(SupportComparator) {
    private var onAdapterItemClickListener: OnActionListener<UISupport>? = null

    fun setOnAdapterItemClickListener(onAdapterItemClickListener: OnActionListener<UISupport>?) {
        this.onAdapterItemClickListener = onAdapterItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UISupport> {
        val binding = ItemProfileSupportBinding.inflate(parent.inflate, parent, false)
        // The lambda reads the listener field when the click happens, so a null listener makes the
        // click do nothing.
        return SupportVH(binding) {
            onAdapterItemClickListener?.onAction(it)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<UISupport>, position: Int) {
        // The holder is reused, so it is bound again to the current item for this position.
        val model = getItem(position)
        holder.bind(model)

    }

}

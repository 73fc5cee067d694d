/*
 * Shows Troubleshoot rows in a RecyclerView, with list updates diffed through
 * TroubleshootComparator. Each row is a TroubleshootVH, and a tap on a row passes that row's item
 * to the listener stored in this adapter.
 */
package uz.unical.profile.ui.troubleshooting.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.profile.data.models.profile_troubleshooting.Troubleshoot
import uz.unical.profile.data.models.profile_troubleshooting.Troubleshoot.Companion.TroubleshootComparator
import uz.unical.profile.databinding.ItemProfileTroubleshootBinding
import uz.unical.profile.ui.troubleshooting.adapters.vh.TroubleshootVH

class ProfileTroubleShootAdapter :
    ListAdapter<Troubleshoot, BaseViewHolder<Troubleshoot>>(TroubleshootComparator) {
    /**
     * Nullable, so taps are ignored until a listener is set; passing null removes it again.
     */
    private var onAdapterItemClickListener: OnActionListener<Troubleshoot>? = null

    fun setOnAdapterItemClickListener(onAdapterItemClickListener: OnActionListener<Troubleshoot>?) {
        this.onAdapterItemClickListener = onAdapterItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Troubleshoot> {
        // The lambda reads the field when the tap happens, not when the holder is created, so a
        // listener set or replaced later also reaches rows already on screen.
        return TroubleshootVH(ItemProfileTroubleshootBinding.inflate(parent.inflate, parent, false)) {
            onAdapterItemClickListener?.onAction(it)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Troubleshoot>, position: Int) {
        holder.bind(getItem(position)!!)

    }



}

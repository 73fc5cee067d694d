/*
 * Lists Tutorial items in a ListAdapter, which diffs submitted lists with TutorialComparator. Each
 * view holder gets a lambda that reads onAdapterItemClickListener at click time, so a listener
 * assigned after holders exist still receives clicks. While the listener is null, clicks are
 * dropped.
 */
package uz.unical.profile.ui.tutorials.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.profile.data.enums.TutorialTypes
import uz.unical.profile.data.models.profile_tutorials.Tutorial
import uz.unical.profile.databinding.ItemProfileTutorialBinding
import uz.unical.profile.ui.tutorials.adapters.view_holders.TutorialVH

class ProfileTutorialAdapter :
    ListAdapter<Tutorial, BaseViewHolder<Tutorial>>(Tutorial.Companion.TutorialComparator) {

    /**
     * Receives the TutorialTypes value from a clicked row. Null silently ignores clicks.
     */
    var onAdapterItemClickListener: OnActionListener<TutorialTypes>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Tutorial> {
        val binding = ItemProfileTutorialBinding.inflate(parent.inflate, parent, false)
        return TutorialVH(binding) {
            onAdapterItemClickListener?.onAction(it)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Tutorial>, position: Int) {
        // getItem reads the list most recently applied by submitList.
        holder.bind(getItem(position))
    }
}

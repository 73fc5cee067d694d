/*
 * Shows earning days in a RecyclerView from a plain list, redrawing on each assignment and passing
 * item clicks to an optional listener.
 */
package uz.unical.profile.ui.earning.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.inflate
import uz.unical.profile.data.models.profile_earning.EarningDay
import uz.unical.profile.databinding.ItemProfileEarningsDayBinding
import uz.unical.profile.ui.earning.adapters.holders.EarningDayVH

class ProfileEarningDayAdapter : RecyclerView.Adapter<BaseViewHolder<EarningDay>>() {

  var onAdapterItemClickListener: OnActionListener<EarningDay>? = null

  /**
   * Every assignment redraws all rows via notifyDataSetChanged, with no diffing, even when the
   * contents are unchanged.
   */
  var data: List<EarningDay> = emptyList()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<EarningDay> {
    val binding = ItemProfileEarningsDayBinding.inflate(parent.inflate, parent, false)
    // The listener is looked up on each click, so it can be set after holders exist; clicks are
    // ignored while it is null.
    return EarningDayVH(binding) {
      onAdapterItemClickListener?.onAction(it)
    }
  }

  override fun onBindViewHolder(holder: BaseViewHolder<EarningDay>, position: Int) {
    holder.bind(data[position])
  }

  override fun getItemCount() = data.size
}

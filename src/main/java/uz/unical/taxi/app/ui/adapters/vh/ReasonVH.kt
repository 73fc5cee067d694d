/*
 * Shows one Reason with a tick that reflects its isSelected flag and sends row taps to onClick.
 * This holder only reads isSelected; the tick shows whatever the item holds at bind time.
 */
package uz.unical.taxi.app.ui.adapters.vh

import androidx.core.content.ContextCompat
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.domain.data.ui.order.Reason
import uz.unical.taxi.app.databinding.ItemReasonBinding
import uz.unical.umid.core.R

class ReasonVH(
    private val binding: ItemReasonBinding,
    private val onClick: (Reason) -> Unit
) : BaseViewHolder<Reason>(binding.root) {
    override fun bind(item: Reason) {
        super.bind(item)

        binding.title.text = item.name
        // Selected shows the done icon on the eucalyptus background. Otherwise the icon is cleared
        // with resource 0 and the background turns grey.
        if (item.isSelected) {
            binding.ticker.setImageResource(R.drawable.ic_done_setting)
            binding.ticker.background = ContextCompat.getDrawable(context, R.drawable.eucalyptus_round_back)
        } else {
            binding.ticker.setImageResource(0)
            binding.ticker.background = ContextCompat.getDrawable(context, R.drawable.grey_round_back)
        }

        // The listener is registered again on every bind, so the lambda refers to the item bound
        // now.
        binding.root.setOnClickListener {
            onClick.invoke(item)
        }
    }
}

/*
 * Binds one Agent to a list row: the row shows the agent's name, and a tap on it passes that Agent
 * to the onClick callback. The checker view marks selection with a filled background and a done
 * icon, or with a grey round background and no icon.
 */
package uz.unical.taxi.app.entrance.ui.register.adapters.vh

import androidx.core.content.ContextCompat
import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.ui.entrance.Agent
import uz.unical.taxi.app.databinding.ItemBaseModelBinding
import uz.unical.umid.core.R

class AgentVH(
    private val binding: ItemBaseModelBinding,
    private val onClick: (Agent) -> Unit
) : BaseViewHolder<Agent>(binding.root) {
    override fun bind(item: Agent) {
        super.bind(item)
        binding.apply {
            titleTv.setText(item.name)
            root.setSafeOnClickListener {
                onClick.invoke(item)
            }
            // Both branches set the background and the image, so a recycled row that last showed a
            // selected agent loses its check mark when rebound to an unselected one.
            if (item.isSelected) {
                checker.background = ContextCompat.getDrawable(context, R.drawable.primary_background)
                checker.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_setting))
            } else {
                checker.background = ContextCompat.getDrawable(context, R.drawable.grey_round_back)
                checker.setImageDrawable(null)
            }
        }
    }
}

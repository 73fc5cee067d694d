/*
 * Renders one Location as a destination tile: its name, plus a round checker whose background and
 * icon show its progress. Taps on the tile go to onClick with the bound location.
 */
package uz.unical.taxi.app.ui.adapters.vh

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.ui.order.Location
import uz.unical.taxi.app.databinding.TileDestinationBinding
import uz.unical.umid.core.R

class DestinationVH(
    private val binding: TileDestinationBinding,
    private val onClick: (Location) -> Unit
) : BaseViewHolder<Location>(binding.root) {
    override fun bind(item: Location) {
        super.bind(item)
        binding.data.text = item.name

        // A reached value of null counts as not reached. That case gets a grey background, and the
        // icon is cleared by passing resource 0.
        if (item.reached != true) {
            binding.checker.setBackgroundResource(R.drawable.grey_round_back)
            binding.checker.setImageResource(0)
        } else {
            binding.checker.setBackgroundResource(R.drawable.eucalyptus_round_back)
            binding.checker.setImageResource(R.drawable.ic_done_setting)
        }

        // This check runs after the reached check, so an ongoing location always shows the yellow
        // pending look. For example, reached true with isOngoing true still ends up yellow.
        if (item.isOngoing) {
            binding.checker.setBackgroundResource(R.drawable.bg_circle_yellow)
            binding.checker.setImageResource(R.drawable.ic_round_pending_24)
        }

        binding.root.setSafeOnClickListener {
            onClick.invoke(item)
        }
    }
}

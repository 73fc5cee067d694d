/*
 * Binds one Troubleshoot row. It sets the title, picks an icon and a coloured circle from the
 * item's type, and wires a click that hands the item to the callback from the adapter.
 */
package uz.unical.profile.ui.troubleshooting.adapters.vh

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.profile.data.enums.TroubleshootType
import uz.unical.profile.data.models.profile_troubleshooting.Troubleshoot
import uz.unical.profile.databinding.ItemProfileTroubleshootBinding
import uz.unical.umid.core.R

class TroubleshootVH(
    private val binding: ItemProfileTroubleshootBinding,
    val onClick: (troubleshoot: Troubleshoot) -> Unit
) : BaseViewHolder<Troubleshoot>(binding.root) {
    override fun bind(item: Troubleshoot) {
        super.bind(item)
        binding.run {
            title.setText(item.title)
            // Problem types get a red error icon, approved ones a green check, and ones awaiting
            // review a yellow pending icon. Both the image and the background are set on every
            // bind because holders are reused for other rows.
            when (item.typeTroubleshoot) {
                TroubleshootType.NO_GPS,
                TroubleshootType.NO_INTERNET,
                TroubleshootType.NO_CAR_PHOTO,
                TroubleshootType.NO_DRIVER_LICENCE_PHOTO,
                TroubleshootType.CAR_PHOTO_REJECTED,
                TroubleshootType.DRIVER_BLOCKED,
                TroubleshootType.DRIVER_LICENSE_PHOTO_REJECTED -> {
                    icon.setImageResource(R.drawable.ic_error)
                    icon.setBackgroundResource(R.drawable.bg_circle_red)
                }
                TroubleshootType.DRIVER_ACTIVE,
                TroubleshootType.CAR_PHOTO_ACCEPTED,
                TroubleshootType.DRIVER_LICENSE_PHOTO_ACCEPTED -> {
                    icon.setImageResource(R.drawable.ic_round_done_all_18)
                    icon.setBackgroundResource(R.drawable.bg_circle_green)
                }
                TroubleshootType.CAR_PHOTO_PENDING,
                TroubleshootType.DRIVER_LICENSE_PHOTO_PENDING -> {

                    icon.setImageResource(R.drawable.ic_round_pending_24)
                    icon.setBackgroundResource(R.drawable.bg_circle_yellow)
                }
            }

            // The listener is replaced on each bind, so a recycled holder reports the item it
            // shows now, not one it showed earlier.
            root.setOnClickListener { onClick(item) }
        }
    }
}

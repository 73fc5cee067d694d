/*
 * A troubleshooting entry with an optional reason, plus a differ that treats entries of one
 * TroubleshootType as the same item. A new title or reason for that type therefore shows up as a
 * content change.
 */
package uz.unical.profile.data.models.profile_troubleshooting

import androidx.recyclerview.widget.DiffUtil
import uz.unical.profile.data.enums.TroubleshootType

data class Troubleshoot(
    val title: String,
    val typeTroubleshoot: TroubleshootType,
    val reason: String? = null
) {
    companion object {
        object TroubleshootComparator : DiffUtil.ItemCallback<Troubleshoot>() {
            override fun areItemsTheSame(oldItem: Troubleshoot, newItem: Troubleshoot) =
                oldItem.typeTroubleshoot == newItem.typeTroubleshoot

            override fun areContentsTheSame(oldItem: Troubleshoot, newItem: Troubleshoot) =
                oldItem == newItem
        }
    }
}

/*
 * A support contact row with a DiffUtil comparator.
 */
package uz.unical.domain.data.ui.profile

import androidx.recyclerview.widget.DiffUtil
import uz.unical.domain.data.enums.ContactTypes

data class UISupport(
    val title: String,
    val contactType: ContactTypes,
    val value: String,
    val hasNewMessage: Boolean = false
) {
    companion object {
        object SupportComparator : DiffUtil.ItemCallback<UISupport>() {
            /**
             * Rows are identified by contact type plus value, so a changed title or hasNewMessage
             * flag updates the same row instead of replacing it.
             */
            override fun areItemsTheSame(oldItem: UISupport, newItem: UISupport) =
                oldItem.contactType == newItem.contactType && oldItem.value == newItem.value

            override fun areContentsTheSame(oldItem: UISupport, newItem: UISupport) = oldItem == newItem
        }
    }
}

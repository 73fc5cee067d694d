/*
 * A route point, serializable, with a DiffUtil comparator for lists.
 */
package uz.unical.domain.data.ui.order

import androidx.recyclerview.widget.DiffUtil
import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val longitude: Double?,
    val latitude: Double?,
    val name: String?,
    val reached: Boolean?
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and copy resets it to false.
     */
    var isOngoing: Boolean = false

    companion object {
        object Comparator : DiffUtil.ItemCallback<Location>() {
            /**
             * Points are matched by coordinates alone, so two stops at the same spot count as one
             * item.
             */
            override fun areItemsTheSame(oldItem: Location, newItem: Location) =
                oldItem.latitude == newItem.latitude && oldItem.longitude == newItem.longitude

            /**
             * isOngoing is compared separately because equals leaves it out.
             */
            override fun areContentsTheSame(oldItem: Location, newItem: Location) =
                oldItem == newItem && oldItem.isOngoing == newItem.isOngoing
        }
    }
}

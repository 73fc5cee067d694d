/*
 * A tutorial entry with a title and a drawable icon, plus a differ keyed by TutorialTypes. A
 * changed title or icon for the same type is found as a content change through data-class
 * equality.
 */
package uz.unical.profile.data.models.profile_tutorials

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import uz.unical.profile.data.enums.TutorialTypes

data class Tutorial(val type: TutorialTypes, val title: String, @DrawableRes val icon: Int) {
    companion object {
        object TutorialComparator : DiffUtil.ItemCallback<Tutorial>() {
            override fun areItemsTheSame(oldItem: Tutorial, newItem: Tutorial) =
                oldItem.type == newItem.type

            override fun areContentsTheSame(oldItem: Tutorial, newItem: Tutorial) =
                oldItem == newItem
        }
    }
}

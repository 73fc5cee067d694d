/*
 * Selectable list items: a car model from ModelResponse and a cancel reason, each with isSelected
 * false by default.
 */
package uz.unical.domain.data.ui.order

import androidx.recyclerview.widget.DiffUtil
import uz.unical.network.data.auth.response.ModelResponse

data class Model(
    val id: String,
    val name: String?,
    val isSelected: Boolean = false
)

fun ModelResponse.toModel() = Model(id, name)

/**
 * Reasons are matched by id, and contents compare all fields, so toggling isSelected rebinds the
 * same row.
 */
data class Reason(
    val id: String,
    val name: String,
    val isSelected: Boolean = false
) {
    companion object {
        object Comparator : DiffUtil.ItemCallback<Reason>() {
            override fun areItemsTheSame(oldItem: Reason, newItem: Reason) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Reason, newItem: Reason) = oldItem == newItem
        }
    }
}

/*
 * A tariff the driver can work in, with a DiffUtil comparator that matches tariffs by id.
 */
package uz.unical.domain.data.ui.profile.tariff

import androidx.recyclerview.widget.DiffUtil
import uz.unical.network.data.profile.response.TariffResponse

data class Tariff(
    val id: String,
    val name: String?,
    val freeWaitingTime: Double,
    val working: Boolean = false,
    val canWork: Boolean = false
) {
    companion object {
        object Comparator : DiffUtil.ItemCallback<Tariff>() {
            override fun areItemsTheSame(oldItem: Tariff, newItem: Tariff) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Tariff, newItem: Tariff) = oldItem == newItem
        }
    }
}

/**
 * The response's working and canWork are compared with true, so null becomes false.
 */
fun TariffResponse.toTariff() = Tariff(id, name, freeWaitingTime, working == true, canWork == true)

/*
 * Serializable request body whose data-class form makes instances compare equal by their working
 * tariff ID list.
 */
package uz.unical.network.data.profile.request

import kotlinx.serialization.Serializable

@Serializable
data class TariffRequest(
    val workingTariffIds: List<String>
)

/*
 * Holds one price entry that kotlinx.serialization can encode and decode; only total and type are
 * required.
 */
package uz.unical.domain.data.ui.profile.additional

import kotlinx.serialization.Serializable

/**
 * Only total and distance are var, so they can be changed after decoding.
 */
@Serializable
data class PriceItem(
    var total: Double,
    val price: Double?,
    var distance: Double?,
    val duration: Long?,
    val fromHour: String?,
    val toHour: String?,
    val fromDistance: Double?,
    val cityName : String?,
    val featureName : String?,
    val type: String,
)

/*
 * Holds app-wide settings decoded from a serialized response: languages, phone prefix, currency,
 * map center, price rounding and limits on orders, display and filtering.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.Serializable
import uz.unical.network.data.order.response.LocationResponse

/**
 * Properties without defaults must be present when decoding or it fails, while a missing property
 * with a default takes that default, so an absent driverMaxActiveOrders becomes Int.MAX_VALUE.
 */
@Serializable
class SettingsResponse(
    val languages: List<String>,
    val phonePrefix: String,
    val currency: String,
    val center: LocationResponse,
    val roundPrice: Int,
    val driverMaxActiveOrders: Int = Int.MAX_VALUE,
    val orderMaxDisplayDuration: Float = 20f,
    val orderMinDisplayDuration: Float = 10f,
    val destinationRadius: Double = 500.0,
    val filterEnabled: Boolean = true,
    val filterControlEnabled: Boolean = true,
    val showDetailedSummary: Boolean = true,
)

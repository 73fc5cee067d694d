/*
 * Serializable request pairing one source location and a payment type with a list of destinations.
 */
package uz.unical.network.data.order.request

import kotlinx.serialization.Serializable
import uz.unical.network.data.LocationRequest

@Serializable
class TariffPricesRequest(
    val sourceLocation: LocationRequest?,
    val paymentType: String?,
    val destinationLocations: List<LocationRequest>?,
)

package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A city with its border and its outer border, each point as [latitude, longitude].
 */
@Serializable
class CityResponse(
    @SerialName("_id")
    val id: String,
    val name: String,
    val coordinates: List<List<Double>>,
    val outerCoordinates: List<List<Double>>
)

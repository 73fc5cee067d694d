/*
 * A station decoded from JSON held in StationEntity.data, with the "_id" key mapped to id.
 */
package uz.unical.domain.data.ui.order

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json
import uz.unical.database.data.order.StationEntity

@Serializable
data class Station(
    @SerialName("_id")
    val id: String,
    val name: String?,
    val area: Area,
    val orderCount: Int = 0
) {
    @Serializable
    data class Area(
        val type: String? = null,
        val coordinates: List<List<List<Double>>>
    )
}

/**
 * ignoreUnknownKeys skips extra JSON fields, and explicitNulls false lets missing nullable keys
 * decode as null. orderCount falls back to 0 when absent.
 */
private val stationDecoder = Json { ignoreUnknownKeys = true; explicitNulls = false }

/**
 * Decodes the station stored as JSON in the entity.
 */
@Suppress("UNUSED_PARAMETER")
fun StationEntity.toUI(checkOrderDiscount: Boolean = false): Station =
    stationDecoder.decodeFromString(Station.serializer(), data)

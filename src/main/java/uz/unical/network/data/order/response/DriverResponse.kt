/*
 * Holds a driver record decoded with kotlinx.serialization: name, phone and birth date fields,
 * plus nested brand, model, station and agent objects.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uz.unical.network.data.auth.response.AgentResponse
import uz.unical.network.data.auth.response.ModelResponse

/**
 * Every property is nullable, so a JSON null for any field decodes without error; the key _id
 * fills id, and each other key matches its property name.
 */
@Serializable
data class DriverResponse(
    @SerialName("_id") val id: String?,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val phoneNumber: String?,
    val color: String?,
    val number: String?,
    val brandId: String?,
    val brand: BrandResponse?,
    val modelId: String?,
    val birthDate: String?,
    val numberOfSeats: Int?,
    val serialNumber: String?,
    val expiringDate: String?,
    val model: ModelResponse?,
    val image: String?,
    val stationQueue: Int?,
    val station: StationResponse?,
    val uuid: String?,
    val agent: AgentResponse?
)

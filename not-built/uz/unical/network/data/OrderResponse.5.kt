/*
 * Describes one order decoded with kotlinx.serialization, nesting its city, assigned employee and
 * services, each service carrying priced features.
 */
package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only cancelReason has a default, so it alone may be missing from the input; any other absent key
 * makes decoding fail.
 */
@Serializable
data class OrderResponse(
    private val id: String,
    private val createdAt: String,
    private val price: Double,
    private val phoneNumber: String,
    private val status: Status,
    private val description: String,
    private val city: City,
    private val employee: Employee,
    private val services: List<Service>,
    private var orderNumber: Int,
    private val cancelReason: String? = null,
    private val finishImages: List<String>
) {
    @Serializable
    data class City(
        val name: String?
    )
    @Serializable
    data class Employee(
        @SerialName("_id")
        val id: String,
        val firstName: String,
        val lastName: String?,
        val phoneNumber: String
    )
    @Serializable
    data class Service(
        @SerialName("_id")
        private val id: String,
        private val name: String,
        private val description: String?,
        private val price: Float,
        private val features: List<Feature>
    )
    @Serializable
    data class Feature(
        @SerialName("_id")
        val id: String,
        val name: String,
        val price: Float
    )
}

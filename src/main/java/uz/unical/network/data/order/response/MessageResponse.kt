/*
 * Holds one message record decoded from JSON by kotlinx.serialization, with optional links to its
 * order, document, user and driver.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "_id" maps to id, and every field accepts a JSON null.
 */
@Serializable
data class MessageResponse(
    @SerialName("_id") val id: String?,
    val sender: String?,
    val type: String?,
    val userId: String?,
    val driverId: String?,
    val orderId: String?,
    val text: String?,
    val document: DocumentResponse?,
    val user: UserResponse?,
    val driver: DriverResponse?,
    val createdAt: String?,
    val updatedAt: String?
)

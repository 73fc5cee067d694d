/*
 * Models a serializable order made of an id, a store and a user, mapping each "_id" key to an id
 * field and filling missing user money and discount fields with defaults.
 */
package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults, including the nullable names and store phone number, have their keys
 * required by default decoding; null is accepted only where the type is nullable.
 */
@Serializable
data class OrderResponse(
    @SerialName("_id")
    val id: String,
    val store: Store,
    val user: User
) {
    // ---------- User ----------
    @Serializable
    data class User(
        @SerialName("_id") val id: String,
        val firstName: String?,
        val lastName: String?,
        val phoneNumber: String,
        val balance: Double = 0.0,
        val penaltyAmount: Double = 0.0,
        val discountType: String = "cash",
        val discount: Double = 0.0
    )

    // ---------- Store ----------
    @Serializable
    data class Store(
        val phoneNumber: String?,
        val name: String
    )
}

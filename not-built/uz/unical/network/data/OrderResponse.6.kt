/*
 * Kotlinx-serializable model of an order payload, with a nested Plan and separate nested Location
 * and Part types.
 */
package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderResponse(
    val id: String,
    val localId: String,
    val plan: Plan,
){
    @Serializable
    data class Location(
        val name: String = "",
        val longitude: Double,
        val latitude: Double,
        val reached: Boolean = false
    )

    /**
     * A missing localId defaults to the id read from the _id key.
     */
    @Serializable
    class Part(
        @SerialName("_id")
        val id: String,
        val localId: String = id
    )

    /**
     * freeWaitingTime is zero when absent.
     */
    @Serializable
    data class Plan(
        @SerialName("_id")
        val id: String,
        val name: String,
        val freeWaitingTime: Double = 0.00
    )
}

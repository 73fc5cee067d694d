/*
 * Serializable notification with a type string and id, plus a nullable nested transaction holding
 * an amount.
 */
package uz.unical.network.data

import kotlinx.serialization.Serializable

@Serializable
class NotificationResponse(
    val type: String,
    val incrementalId: Int,
    val transaction: Transaction?
) {
    @Serializable
    class Transaction(
        val amount: Double
    )
}

/*
 * Room row for an order's position at one time; orderId and time together form the key.
 */
package uz.unical.database.data

import androidx.room.Entity

@Entity(tableName = "order_location", primaryKeys = ["orderId", "time"])
data class EntityOrderLocation(
    val time: Long,
    val orderId: String,
    val longitude: Double,
    val latitude: Double,
)

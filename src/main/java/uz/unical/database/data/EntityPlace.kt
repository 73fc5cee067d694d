package uz.unical.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The place table that OrderDao.getNewOrders joins against destinationLocations.
 */
@Entity(tableName = "place")
class EntityPlace(
    @PrimaryKey
    val placeId: String,
)

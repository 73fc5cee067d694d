package uz.unical.database.data.order

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "station"
)
/**
 * Rows are keyed by id. A station is stored as not current unless isCurrent is passed.
 */
data class StationEntity(
    @PrimaryKey
    val id: String,
    val data: String,
    val isCurrent: Boolean = false,
)

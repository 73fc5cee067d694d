package uz.unical.database.data.order

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "stations"
)
/**
 * Rows are keyed by id. A station is stored as not selected unless isSelected is passed.
 */
data class StationEntity(
    @PrimaryKey
    val id: String,
    val data: String,
    val isSelected: Boolean = false,
)

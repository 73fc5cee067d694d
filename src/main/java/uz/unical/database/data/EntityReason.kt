package uz.unical.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cancel reason cached from the server (ReasonResponse).
 */
@Entity(tableName = "cancel_reason")
data class EntityReason(
    @PrimaryKey
    val id: String,
    val name: String,
)

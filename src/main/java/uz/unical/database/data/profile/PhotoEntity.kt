/*
 * Room table photo keeps one row per photoType, since photoType, not url, is the key.
 */
package uz.unical.database.data.profile

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "photo")
class PhotoEntity(
    val url: String,
    val type: String,
    @PrimaryKey
    @NonNull
    val photoType: String
)

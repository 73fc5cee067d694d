/*
 * Stores news items in the Room table news, keyed by id, with a seen flag.
 */
package uz.unical.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "news")
class TableNews(
    @PrimaryKey
    val id: String,
    val title: String,
    val image: String?,
    val content: String,
    val isSeen: Boolean,
    val createdAt: Long
)

/*
 * Plain news model with no Room annotations, so it maps to no table.
 */
package uz.unical.database.data

class EntityNews(
    val id: String,
    val title: String,
    val image: String?,
    val content: String?,
    val isSeen: Boolean,
    val createdAt: Long,
)

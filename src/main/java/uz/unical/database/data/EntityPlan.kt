/*
 * Room row for a plan with a deleted flag and a list of priced extra features.
 */
package uz.unical.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity(tableName = "plans")
class EntityPlan(
    @PrimaryKey
    val id: String,
    val name: String,
    val image: String,
    val additionalFeatures: List<Feature>,
    val deleted: Boolean,
) {
    /**
     * Serializable with kotlinx.serialization, unlike the enclosing plan row.
     */
    @Serializable
    class Feature(
        val id: String,
        val name: String,
        val price: Double,
    )
}

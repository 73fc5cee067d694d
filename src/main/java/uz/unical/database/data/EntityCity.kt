/*
 * Room row for a city keyed by id, holding two separate lists of LatLng points.
 */
package uz.unical.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import uz.unical.database.util.LatLng

@Entity(tableName = "city")
data class EntityCity(
    @PrimaryKey
    val id: String,
    val name: String,
    val coordinates: List<LatLng>,
    val outerCoordinates: List<LatLng>,
)

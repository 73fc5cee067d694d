/*
 * Room type converters that store a list of LatLng points in one text column as
 * "latitude:longitude" pairs and parse them back; a null list stays null both ways.
 */
package uz.unical.database.converters

import androidx.room.TypeConverter
import uz.unical.database.util.LatLng

class CityConverters {

    @TypeConverter
    fun fromList(entityLocationList: List<LatLng>?): String? {
        // joinToString's default separator ", " is what stringToList splits on; e.g. points (41.3,
        // 69.2) and (40.1, 65.3) become "41.3:69.2, 40.1:65.3".
        return entityLocationList?.map { "${it.latitude}:${it.longitude}" }
            ?.joinToString()
    }

    @TypeConverter
    fun stringToList(value: String?): List<LatLng>? {
        // An empty list is stored as "", which splits into one empty piece.
        return value?.split(", ")
            ?.filter { it.isNotEmpty() }
            ?.map {
                val split = it.split(':')
                LatLng(split[0].toDouble(), split[1].toDouble())
            }
    }
}

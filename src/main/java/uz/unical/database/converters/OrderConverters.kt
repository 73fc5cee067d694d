/*
 * Room type converters for three EntityOrder list types (price details, locations and features).
 * Each list is stored as a JSON array string using kotlinx.serialization's default Json instance
 * and decoded back to the same element type. Null passes through as null in both directions.
 */
package uz.unical.database.converters

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import uz.unical.database.data.EntityOrder

class OrderConverters {

    @TypeConverter
    fun fromPriceList(entityPriceDetailList: List<EntityOrder.PriceDetail>?): String? {
        return entityPriceDetailList?.let { Json.encodeToString(it) }
    }

    @TypeConverter
    fun stringToPriceDetailList(value: String?): List<EntityOrder.PriceDetail>? {
        // The serializer is taken from the declared return type. A string that is not a JSON array
        // of PriceDetail objects makes decodeFromString throw, which fails the Room read.
        return value?.let { Json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromLocationList(entityLocationList: List<EntityOrder.Location>?): String? {
        return entityLocationList?.let { Json.encodeToString(it) }
    }

    @TypeConverter
    fun stringToLocationList(value: String?): List<EntityOrder.Location>? {
        return value?.let { Json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromFeatureList(entityFeatureList: List<EntityOrder.Feature>?): String? {
        return entityFeatureList?.let { Json.encodeToString(it) }
    }

    @TypeConverter
    fun stringToFeatureList(value: String?): List<EntityOrder.Feature>? {
        return value?.let { Json.decodeFromString(it) }
    }
}

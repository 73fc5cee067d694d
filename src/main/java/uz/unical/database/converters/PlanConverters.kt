/*
 * Room type converters that turn the EntityPlanCity by-time and by-km lists and the EntityPlan
 * feature list into JSON array strings with the default Json instance, and back. Null lists map to
 * null. Each encode/decode pair must stay symmetric, because rows written by one are read by the
 * other.
 */
package uz.unical.database.converters

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import uz.unical.database.data.EntityPlan
import uz.unical.database.data.EntityPlanCity

class PlanConverters {

    @TypeConverter
    fun fromByTimeList(entityByTimeList: List<EntityPlanCity.ByTime>?): String? {
        return entityByTimeList?.let { Json.encodeToString(it) }
    }

    @TypeConverter
    fun stringToByTimeList(value: String?): List<EntityPlanCity.ByTime>? {
        return value?.let { Json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromByKmList(entityByTimeList: List<EntityPlanCity.ByKm>?): String? {
        return entityByTimeList?.let { Json.encodeToString(it) }
    }

    @TypeConverter
    fun stringToByKmList(value: String?): List<EntityPlanCity.ByKm>? {
        return value?.let { Json.decodeFromString(it) }
    }

    /**
     * The serializer comes from the declared element type, EntityPlan.Feature here, not from the
     * list contents.
     */
    @TypeConverter
    fun fromFeatureList(entityFeatureList: List<EntityPlan.Feature>?): String? {
        return entityFeatureList?.let { Json.encodeToString(it) }
    }

    @TypeConverter
    fun stringToFeatureList(value: String?): List<EntityPlan.Feature>? {
        return value?.let { Json.decodeFromString(it) }
    }
}

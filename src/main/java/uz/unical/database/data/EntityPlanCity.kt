/*
 * One plan's fare settings for one city, stored as a Room table row, with nested serializable
 * types for hour-windowed and distance-tiered prices.
 */
package uz.unical.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Only id is the primary key, so planId and cityId together form no key of their own.
 */
@Entity(tableName = "plan_city")
data class EntityPlanCity(

    @PrimaryKey
    val id : String,
    val planId : String,
    val cityId : String,
    val freeWaitingTime : Double,
    val waitingPrice : Double,
    val freeStarterKm : Double,
    val starterPrice : Double,
    val perKmPrice : Double,
    val cityOuterPerKmPrice : Double,
    val cityOuterStarterPrice : Double,
    val starterPriceByTime : List<ByTime>,
    val cityOuterStarterPriceByTime : List<ByTime>,
    val perKmPriceByTime : List<ByTime>,
    val cityOuterPerKmPriceByTime : List<ByTime>,
    val priceByKm : List<ByKm>,
    val cityOuterPriceByKm: List<ByKm>

){
    @Serializable
    class ByTime(
        val value : Double,
        val fromHour : Long,
        val toHour : Long,
        val priceByKm : List<ByKm>
    )
    /**
     * One distance tier, pairing a price with a distance.
     */
    @Serializable
    class ByKm(
        val price: Double,
        val distance : Double
    )
}

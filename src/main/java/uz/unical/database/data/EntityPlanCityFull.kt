package uz.unical.database.data

import androidx.room.PrimaryKey

/**
 * Room can store the List<EntityPlanCity.ByTime> and List<EntityPlanCity.ByKm> columns only
 * through a type converter registered on the database. It is the row of PlanDao.getPlanCities
 * (plan_city joined with plans), not a table.
 */
class EntityPlanCityFull(
    @PrimaryKey
    val id: String,
    val planId: String,
    val planName: String,
    val planImage: String,
    val cityId: String,
    val freeWaitingTime: Double,
    val waitingPrice: Double,
    val freeStarterKm: Double,
    val starterPrice: Double,
    val perKmPrice: Double,
    val cityOuterPerKmPrice: Double,
    val cityOuterStarterPrice: Double,
    val starterPriceByTime: List<EntityPlanCity.ByTime>,
    val cityOuterStarterPriceByTime: List<EntityPlanCity.ByTime>,
    val perKmPriceByTime: List<EntityPlanCity.ByTime>,
    val cityOuterPerKmPriceByTime: List<EntityPlanCity.ByTime>,
    val priceByKm: List<EntityPlanCity.ByKm>,
    val cityOuterPriceByKm: List<EntityPlanCity.ByKm>,
)

/*
 * Stores plans and the plan-to-city links, and reads them back as streams or one-off lookups. Each
 * call goes straight to PlanDao through Base. Two ways to remove data exist side by side:
 * markAllDeleted changes rows in a way the DAO defines, while clearAll goes to the DAO's clear.
 */
package uz.unical.database.source

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import uz.unical.database.dao.PlanDao
import uz.unical.database.data.EntityPlan
import uz.unical.database.data.EntityPlanCity
import uz.unical.database.data.EntityPlanCityFull

interface PlanDBSource {

    suspend fun insert(items: List<EntityPlan>)
    suspend fun insertCities(items: List<EntityPlanCity>)

    /**
     * Does not remove rows here; what "deleted" means for later reads is decided by the DAO's
     * queries.
     */
    suspend fun markAllDeleted()
    suspend fun clearAll()

    fun getAll(): Flow<List<EntityPlan>>
    /**
     * List elements are nullable, so collectors must skip or handle null entries, not only an
     * empty list.
     */
    fun getPlanCities(cityId: String): Flow<List<EntityPlanCityFull?>>

    /**
     * One-off lookup by the pair of ids; null when the DAO finds no link for that pair.
     */
    suspend fun getPlanCity(planId: String, cityId: String): EntityPlanCity?

    class Base @Inject constructor(private val dao: PlanDao) : PlanDBSource {
        override suspend fun insert(items: List<EntityPlan>) = dao.insertAll(items)

        override suspend fun insertCities(items: List<EntityPlanCity>) = dao.insertCities(items)

        override suspend fun markAllDeleted() = dao.markAllDeleted()

        // The interface name clearAll maps to the DAO's clear.
        override suspend fun clearAll()  = dao.clear()

        override fun getAll() = dao.getAll()

        override fun getPlanCities(cityId: String) = dao.getPlanCities(cityId)

        override suspend fun getPlanCity(planId: String, cityId: String) = dao.getPlanCity(planId, cityId)
    }
}

/*
 * Room access to plans and their per-city rows in plan_city. Plans are soft-deleted through a
 * deleted flag: getAll and getPlanCities skip flagged plans, markAllDeleted flags every plan, and
 * clear empties both tables outright. getPlanCities and getPlanCity build raw SQL with bound
 * arguments and pass it to their abstract @RawQuery overloads.
 */
package uz.unical.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.Flow
import uz.unical.database.data.EntityPlan
import uz.unical.database.data.EntityPlanCity
import uz.unical.database.data.EntityPlanCityFull

@Dao
interface PlanDao : BaseDao<EntityPlan> {

	@Query("SELECT * FROM plans WHERE deleted == 0")
	fun getAll(): Flow<List<EntityPlan>>

	@Query("DELETE FROM plans")
	fun clearPlan()

	@Query("DELETE FROM plan_city")
	fun clearPlanCity()

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertCities(items: List<EntityPlanCity>)

	@Query("UPDATE plans SET deleted = 1")
	fun markAllDeleted()

	/**
	 * Physically removes all rows, plans first and then plan_city, unlike markAllDeleted, which
	 * only flags plans.
	 */
	fun clear() {
		clearPlan()
		clearPlanCity()
	}

	/**
	 * Listing both entities makes the returned Flow re-emit when either plans or plan_city
	 * changes.
	 */
	@RawQuery(observedEntities = [EntityPlan::class, EntityPlanCity::class])
	fun getPlanCities(query: SimpleSQLiteQuery): Flow<List<EntityPlanCityFull>>

	fun getPlanCities(
		cityId: String? = null
	): Flow<List<EntityPlanCityFull>> {
		// The plan name and image are aliased to planName and planImage, so their names differ
		// from any same-named columns that SELECT * brings in from both tables.
		var raw = "SELECT *, p.name as planName, p.image as planImage "
		// The deleted filter sits in the inner join condition, so city rows of deleted plans are
		// dropped just as a WHERE clause would drop them.
		raw += "FROM plan_city c JOIN plans p ON c.planId = p.id AND p.deleted = 0 "
		val conditions = arrayListOf<Any?>()

		raw += "WHERE "

		// drop the trailing "AND " or, without conditions, "WHERE "
		if (cityId != null) {
			raw += "c.cityId = ? AND "
			conditions.add(cityId)
			// For example, with cityId "7" the query ends "WHERE c.cityId = ? " with one bound
			// argument; with null, dropLast(6) leaves the join with no WHERE clause.
			raw = raw.dropLast(4)
		} else {
			raw = raw.dropLast(6)
		}

		return getPlanCities(
			SimpleSQLiteQuery(
				raw,
				conditions.ifEmpty { null }?.toTypedArray()
			)
		)
	}

	/**
	 * No observedEntities is set, so this is a one-shot read rather than an observable query.
	 */
	@RawQuery
	fun getPlanCity(query: SimpleSQLiteQuery): EntityPlanCity?

	fun getPlanCity(
		planId: String,
		cityId: String
	): EntityPlanCity? {
		var raw = "SELECT * FROM plan_city "

		raw += "WHERE "
		val conditions = arrayListOf<Any?>()

		raw += "planId = ? AND cityId = ? AND "
		conditions.add(planId)
		conditions.add(cityId)

		// Both conditions are always added, so only the trailing "AND " is cut, giving "SELECT *
		// FROM plan_city WHERE planId = ? AND cityId = ? ".
		raw = raw.dropLast(4)

		return getPlanCity(
			SimpleSQLiteQuery(
				raw,
				conditions.ifEmpty { null }?.toTypedArray()
			)
		)
	}
}

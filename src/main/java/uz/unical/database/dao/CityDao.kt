/*
 * Room access to the city table. It supports lookup by id, clearing, and a listing built as raw
 * SQL so that one optional city can be ordered relative to the rest.
 */
package uz.unical.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import uz.unical.database.data.EntityCity

@Dao
interface CityDao : BaseDao<EntityCity> {

	@RawQuery
	fun getAll(query: SimpleSQLiteQuery): List<EntityCity>

	@Query("SELECT * FROM city WHERE id = :id")
	fun getCityById(id: String): EntityCity

	@Query("DELETE FROM city")
	fun clear()

	fun getAll(
		cityId: String? = null
	): List<EntityCity> {
		var raw = "SELECT * FROM city "
		val conditions = arrayListOf<Any>()

		if (cityId != null) {
			// "id = ?" evaluates to 0 or 1, so ASC places the matching city last. For example, ids
			// a, b, c with cityId b give a, c, b; the order among the 0 rows is not fixed.
			raw += "ORDER BY id = ? ASC"
			conditions.add(cityId)
		}

		return getAll(
			SimpleSQLiteQuery(
				raw,
				conditions.ifEmpty { null }?.toTypedArray()
			)
		)
	}
}

/*
 * Room access to the cancel_reason table: it reads every row and inserts a list, replacing rows
 * whose key already exists.
 */
package uz.unical.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uz.unical.database.data.EntityReason

@Dao
interface ReasonDao {

	@Query("SELECT * FROM cancel_reason")
	fun getAll(): List<EntityReason>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(items: List<EntityReason>)
}

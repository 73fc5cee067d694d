/*
 * Generic Room write operations that entity DAOs inherit. Both inserts replace a row whose key
 * already exists, and insert returns the inserted row id.
 */
package uz.unical.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: T): Long

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertAll(items: List<T>)

	@Update(onConflict = OnConflictStrategy.REPLACE)
	fun update(item: T)

	@Delete
	fun delete(item: T)
}

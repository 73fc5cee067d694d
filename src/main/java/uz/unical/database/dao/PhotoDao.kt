/*
 * Room access to the photo table, addressed by the pair type and photoType. Inserts replace on
 * conflict. get returns one photo or null for a pair, getAllByType lists every photo under a type,
 * and delete removes the rows matching a pair.
 */
package uz.unical.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uz.unical.database.data.profile.PhotoEntity

@Dao
interface PhotoDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(
		photoEntity: PhotoEntity
	)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertAll(
		photoEntities: List<PhotoEntity>
	)

	/**
	 * If several rows match the pair, Room returns the first row the query yields.
	 */
	@Query("SELECT * FROM photo WHERE type = :type AND photoType = :photoType")
	fun get(
		type: String,
		photoType: String
	): PhotoEntity?

	@Query("SELECT * FROM photo WHERE type = :type")
	fun getAllByType(
		type: String
	): List<PhotoEntity>

	@Query("DELETE FROM photo WHERE type = :type AND photoType = :photoType")
	fun delete(
		type: String,
		photoType: String
	)
}

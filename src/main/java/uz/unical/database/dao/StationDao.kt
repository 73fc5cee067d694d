/*
 * Room access to the stations table, with reads exposed as Flows that re-emit on table changes.
 * Selection is held in the isSelected column. selectOnly rewrites that flag on every row in one
 * UPDATE, so afterwards only the given id is flagged, and getSelected reads a flagged row.
 */
package uz.unical.database.dao

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import uz.unical.database.data.order.StationEntity

@Dao
interface StationDao : BaseDao<StationEntity> {

    @Query("SELECT * FROM stations")
    fun getAll(): Flow<List<StationEntity>>

    @Query("SELECT * FROM stations WHERE id = :id")
    fun getById(id: String): Flow<StationEntity?>

    /**
     * If several rows are flagged, LIMIT 1 returns just one of them.
     */
    @Query("SELECT * FROM stations WHERE isSelected = 1 LIMIT 1")
    fun getSelected(): Flow<StationEntity>

    /**
     * This deletes the selected station's row itself, not just its flag.
     */
    @Query("DELETE FROM stations WHERE isSelected = 1")
    fun clearCurrent()

    @Query("DELETE FROM stations")
    fun clearAll()

    @Query("UPDATE stations SET isSelected = CASE WHEN id = :id THEN 1 ELSE 0 END")
    fun selectOnly(id: String)

    /**
     * The old selected station is unflagged, not deleted, in the same statement that flags the
     * new one.
     */
    fun setCurrent(id: String) {
        selectOnly(id)
    }
}

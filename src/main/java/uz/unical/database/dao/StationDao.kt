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
     * If several stations are flagged, LIMIT 1 returns one of them.
     */
    @Query("SELECT * FROM stations WHERE isSelected = 1 LIMIT 1")
    fun getSelected(): Flow<StationEntity>

    @Query("DELETE FROM stations WHERE isSelected = 1")
    fun clearCurrent()

    @Query("DELETE FROM stations")
    fun clearAll()

    @Query("UPDATE stations SET isSelected = 1 WHERE id = :id")
    fun setSelected(id: String)

    /**
     * The old selected station is deleted, not unflagged, before the new one is flagged; order
     * matters.
     */
    fun setCurrent(id: String) {
        clearCurrent()
        setSelected(id)
    }
}

/*
 * Stores stations and tracks which one is current, handing every call to StationDao through Base.
 * Reads come as Flows, so collectors see later inserts and changes to the current station.
 */
package uz.unical.database.source

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import uz.unical.database.dao.StationDao
import uz.unical.database.data.order.StationEntity

interface StationDBSource {

    suspend fun insertAll(items: List<StationEntity>)
    suspend fun clearAll()

    /**
     * Emits null while no station has this id.
     */
    fun getById(id: String): Flow<StationEntity?>
    fun getAll(): Flow<List<StationEntity>>

    /**
     * Maps to the DAO's clearCurrent, so "selected" and "current" refer to the same mark.
     */
    suspend fun clearSelected()
    /**
     * What happens to a previously current station is decided by the DAO's query, not here.
     */
    suspend fun setCurrent(id: String)

    class Base @Inject constructor(private val dao: StationDao) : StationDBSource {
        override suspend fun insertAll(items: List<StationEntity>) = dao.insertAll(items)
        override suspend fun clearAll() = dao.clearAll()
        override fun getById(id: String) = dao.getById(id)
        override fun getAll() = dao.getAll()
        override suspend fun clearSelected() = dao.clearCurrent()
        override suspend fun setCurrent(id: String) = dao.setCurrent(id)
    }
}

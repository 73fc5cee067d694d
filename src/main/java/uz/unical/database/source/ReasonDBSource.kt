/*
 * Stores reason records and reads them all back as a one-off list, with Base handing both calls
 * straight to ReasonDao.
 */
package uz.unical.database.source

import javax.inject.Inject
import uz.unical.database.dao.ReasonDao
import uz.unical.database.data.EntityReason

interface ReasonDBSource {

    suspend fun insert(items: List<EntityReason>)
    suspend fun getAll(): List<EntityReason>

    class Base @Inject constructor(private val dao: ReasonDao) : ReasonDBSource {
        override suspend fun insert(items: List<EntityReason>) = dao.insert(items)

        override suspend fun getAll() = dao.getAll()
    }
}

/*
 * Stores and reads city records, and every call goes unchanged to CityDao through Base. Base keeps
 * no state, so the null result of getCityById and the effect of a null cityId in getAll are
 * decided in the DAO.
 */
package uz.unical.database.source

import javax.inject.Inject
import uz.unical.database.dao.CityDao
import uz.unical.database.data.EntityCity

interface CityDBSource {

    suspend fun getCityById(id: String): EntityCity?
    suspend fun insert(items: List<EntityCity>)
    suspend fun getAll(cityId: String?): List<EntityCity>
    suspend fun clear()

    /**
     * Built by constructor injection through javax.inject, so a DI container supplies the DAO.
     */
    class Base @Inject constructor(
        private val dao: CityDao
    ) : CityDBSource {

        override suspend fun getCityById(id: String) = dao.getCityById(id)

        override suspend fun insert(items: List<EntityCity>) = dao.insertAll(items)

        override suspend fun getAll(cityId: String?) = dao.getAll(cityId)

        override suspend fun clear() {
            dao.clear()
        }
    }
}

/*
 * Stores news items and serves them for paging, for read marking and for counting unread items.
 * Each Base method hands its call straight to NewsDao and keeps nothing between calls.
 */
package uz.unical.database.source

import androidx.paging.PagingSource
import javax.inject.Inject
import uz.unical.database.dao.NewsDao
import uz.unical.database.data.EntityNews
import uz.unical.database.data.TableNews

interface NewsDBSource {
    suspend fun insert(items: List<TableNews>)
    suspend fun markAsSeen(id: String)
    /**
     * Null when no news has this id.
     */
    suspend fun getById(id: String): TableNews?
    suspend fun getUnreadNewsCount(): Int
    /**
     * Not suspend: the paging library loads the returned PagingSource itself. Each call asks the
     * DAO again, which matters because an invalidated PagingSource cannot be reused.
     */
    fun page(): PagingSource<Int, EntityNews>

    class Base @Inject constructor(
        private val dao: NewsDao,
    ) : NewsDBSource {

        override suspend fun insert(items: List<TableNews>) {
            dao.insert(items)
        }

        override suspend fun markAsSeen(id: String) = dao.markAsSeen(id)

        override suspend fun getById(id: String) = dao.getById(id)

        override suspend fun getUnreadNewsCount() = dao.getUnreadNewsCount()

        override fun page() = dao.page()
    }
}

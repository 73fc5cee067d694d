/*
 * Room access to the news table. It provides a paging source ordered newest first, inserts that
 * replace existing ids, marking one item seen, counting unseen items and fetching one item by id.
 * The paged query is built as raw SQL and passed to the abstract raw-query page. That method's
 * observedEntities setting lets Room invalidate the PagingSource when news rows change.
 */
package uz.unical.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import uz.unical.database.data.EntityNews
import uz.unical.database.data.TableNews

@Dao
abstract class NewsDao {

	fun page(): PagingSource<Int, EntityNews> {
		var raw = """SELECT id, title, image, isSeen, createdAt """
		raw += "FROM news "

		raw += "WHERE "
		val conditions = arrayListOf<Any>()

		// no conditions yet, so the trailing "WHERE " is removed
		raw = raw.dropLast(6) + " "

		// After the drop and the added space, the query reads "... FROM news  ORDER BY createdAt
		// DESC".
		raw += "ORDER BY createdAt DESC"

		// conditions is empty, so null is passed as the bind-argument array.
		return page(
			SimpleSQLiteQuery(
				raw,
				conditions.ifEmpty { null }?.toTypedArray()
			)
		)
	}

	@RawQuery(observedEntities = [TableNews::class])
	abstract fun page(query: SimpleSQLiteQuery): PagingSource<Int, EntityNews>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	abstract fun insert(items: List<TableNews>)

	/**
	 * The flag is written as 1, which matches the isSeen = 0 test in getUnreadNewsCount.
	 */
	@Query("UPDATE news SET isSeen = 1 WHERE id = :id")
	abstract fun markAsSeen(id: String)

	@Query("SELECT COUNT(id) FROM news WHERE isSeen = 0")
	abstract fun getUnreadNewsCount(): Int

	@Query("SELECT * FROM news WHERE id = :id")
	abstract fun getById(id: String): TableNews?
}

/*
 * Keeps the local news table filled from the server for a pager that reads its items from that
 * table. load turns the load type into a server page number, fetches that page with the pager's
 * page size, inserts the rows and reports whether more pages remain. The only state is nextPage,
 * held in this instance, so appends continue from the last page this mediator stored.
 */
package uz.unical.domain.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import uz.unical.database.data.EntityNews
import uz.unical.database.source.NewsDBSource
import uz.unical.domain.data.ui.toTable
import uz.unical.network.source.NewsSource

/**
 * Fills the news table from the server: a refresh loads page 1, each append the next page.
 * onRefreshed runs once a refreshed page is stored.
 */
@OptIn(ExperimentalPagingApi::class)
class NewsMediator(
    private val source: NewsSource,
    private val dbSource: NewsDBSource,
    private val onRefreshed: () -> Unit = {}
) : RemoteMediator<Int, EntityNews>() {
    // Next server page an APPEND fetches. A successful refresh stores page 1 and sets this to 2,
    // which restarts appending from the top.
    private var nextPage = 1

    override suspend fun load(loadType: LoadType, state: PagingState<Int, EntityNews>): MediatorResult {
        val page = when (loadType) {
            LoadType.REFRESH -> 1
            // Nothing comes before page 1, so prepends finish at once without a request.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> nextPage
        }
        return try {
            val limit = state.config.pageSize
            val response = source.getNews(page, limit).data
            dbSource.insert(response.pageData.map { it.toTable() })
            // The callback runs only after the insert succeeded, so a failed refresh never
            // triggers it.
            if (loadType == LoadType.REFRESH) onRefreshed()
            nextPage = page + 1
            // For example, with pageSize 20 and total 45, page 2 gives 40 < 45, so there is more,
            // and page 3 gives 60 ≥ 45, so the end is reached.
            MediatorResult.Success(endOfPaginationReached = page * limit >= response.total)
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}

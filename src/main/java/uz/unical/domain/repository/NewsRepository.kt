package uz.unical.domain.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import uz.unical.database.source.NewsDBSource
import uz.unical.domain.data.ui.UINews
import uz.unical.domain.data.ui.UINewsD
import uz.unical.domain.data.ui.toUI
import uz.unical.domain.paging.NewsMediator
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.NewsSeenRequest
import uz.unical.network.source.NewsSource

interface NewsRepository {
    fun page(): Flow<PagingData<UINews>>
    suspend fun getById(id: String): UIState<UINewsD>
    class Base @Inject constructor(
        private val source: NewsSource,
        private val dbSource: NewsDBSource
    ) : NewsRepository {
        // The mediator writes network pages into the database and paging reads only from the
        // database, 50 items per page without placeholders. The server's first page can be stored
        // while the database's first read still runs, and Room 2.8 drops a change made before that
        // read ends: storing the page reloads the list, else it could stay empty.
        @OptIn(ExperimentalPagingApi::class)
        override fun page(): Flow<PagingData<UINews>> {
            val sources = InvalidatingPagingSourceFactory { dbSource.page() }
            val page = Pager(
                config = PagingConfig(50, enablePlaceholders = false),
                remoteMediator = NewsMediator(source, dbSource) { sources.invalidate() },
                pagingSourceFactory = sources
            )
            return page.flow.map { pagingData ->
                pagingData.map { it.toUI() }
            }
        }

        // Reads only the local database; an id not stored there yields UNKNOWN_ERROR rather than a
        // network fetch.
        override suspend fun getById(id: String): UIState<UINewsD> {
            return try {
                dbSource.getById(id)?.let {
                    // marking as read is best effort; the news is returned even if it fails
                    try {
                        source.markAsRead(NewsSeenRequest(newsId = id))
                        // The local seen flag is set only after the server call succeeds, so a
                        // failed request leaves the item unseen locally.
                        try {
                            dbSource.markAsSeen(id)
                        } catch (ignored: Exception) {
                        }
                    } catch (ignored: Exception) {
                    }
                    UIState.Success(it.toUI())
                } ?: UIState.Fail(ResponseCodes.UNKNOWN_ERROR)
            } catch (ex: Exception) {
                // Covers failures of the database lookup itself.
                ex.error()
            }
        }
    }
}

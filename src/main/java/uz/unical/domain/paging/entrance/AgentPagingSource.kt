/*
 * Feeds the server's agent list into the Paging library, page by page. Each key is a 1-based page
 * number, sent together with the fixed search text and limit.
 */
package uz.unical.domain.paging.entrance

import androidx.paging.PagingSource
import androidx.paging.PagingState
import uz.unical.domain.data.ui.entrance.Agent
import uz.unical.domain.data.ui.entrance.toAgent
import uz.unical.network.data.base.BasePagingRequest
import uz.unical.network.source.auth.RegisterSource

/**
 * Agents matching the search, page by page (pages count from 1).
 */
class AgentPagingSource(
    private val registerSource: RegisterSource,
    private val search: String?,
    private val limit: Int
) : PagingSource<Int, Agent>() {
    /**
     * No refresh key, so a refresh always starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Agent>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Agent> = try {
        val page = params.key ?: 1
        val response = registerSource.getAgents(BasePagingRequest(search, limit, page)).data
        // The end is reached once page * limit covers the total. With limit 10 and total 25, the
        // next keys are 2 and 3, and then null on page 3, since 30 ≥ 25.
        LoadResult.Page(
            data = response.pageData.map { it.toAgent() },
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (page * limit >= response.total) null else page + 1
        )
    } catch (e: Exception) {
        // Any failure becomes an Error result, which the pager can retry.
        LoadResult.Error(e)
    }
}

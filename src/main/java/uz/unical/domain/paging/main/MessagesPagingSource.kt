/*
 * Pages one chat's messages from the server into the Paging library, using 1-based page numbers
 * and a fixed page size. The same orderId, which may be null, goes with every request.
 */
package uz.unical.domain.paging.main

import androidx.paging.PagingSource
import androidx.paging.PagingState
import uz.unical.domain.data.ui.order.Message
import uz.unical.domain.data.ui.order.toMessage
import uz.unical.network.source.order.MessagingSource

/**
 * The chat of an order (or with the dispatcher when orderId is null), newest page first (pages
 * count from 1).
 */
class MessagesPagingSource(
    private val messagingSource: MessagingSource,
    private val size: Int,
    private val orderId: String?
) : PagingSource<Int, Message>() {
    /**
     * Null, so a refresh always starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Message>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> = try {
        val page = params.key ?: 1
        // orderId is passed to the messaging source as it is, including when it is null.
        val response = messagingSource.getMessages(orderId, page, size).data
        // With size 30 and total 70, the next keys are 2 and 3, and then null on page 3, since 90
        // ≥ 70.
        LoadResult.Page(
            data = response.pageData.map { it.toMessage() },
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (page * size >= response.total) null else page + 1
        )
    } catch (e: Exception) {
        // Any failure becomes an Error result, which the pager can retry.
        LoadResult.Error(e)
    }
}

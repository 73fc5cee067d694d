/*
 * News source over NewsService. Callers inject the interface, and Base forwards each call
 * unchanged, so paging values, request bodies and any exception from Retrofit pass through as they
 * are.
 */
package uz.unical.network.source

import javax.inject.Inject
import uz.unical.network.data.NewsResponse
import uz.unical.network.data.NewsSeenRequest
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.base.PagingResponse
import uz.unical.network.services.NewsService

interface NewsSource {

    suspend fun getNews(page: Int, limit: Int): BaseResponse<PagingResponse<NewsResponse>>

    suspend fun markAsRead(request: NewsSeenRequest): BaseResponse<String>

    class Base @Inject constructor(private val service: NewsService) : NewsSource {
        override suspend fun getNews(page: Int, limit: Int) = service.getNews(page, limit)

        override suspend fun markAsRead(request: NewsSeenRequest) = service.markAsRead(request)
    }
}

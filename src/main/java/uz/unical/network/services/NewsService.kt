/*
 * Retrofit calls that page through news and report which items were read.
 */
package uz.unical.network.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import uz.unical.network.data.NewsResponse
import uz.unical.network.data.NewsSeenRequest
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.base.PagingResponse
import uz.unical.network.utils.Endpoints

interface NewsService {
    /**
     * Page and limit go as query parameters, for example page=2&limit=20, and the result arrives
     * in a PagingResponse.
     */
    @GET(Endpoints.News.getPaging)
    suspend fun getNews(@Query("page") page: Int, @Query("limit") limit: Int): BaseResponse<PagingResponse<NewsResponse>>

    @POST(Endpoints.News.seen)
    suspend fun markAsRead(@Body request: NewsSeenRequest): BaseResponse<String>
}

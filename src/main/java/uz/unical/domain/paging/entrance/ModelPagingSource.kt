/*
 * Serves one paged lookup list for the registration screens. The pagingType chosen at construction
 * decides which RegisterSource call runs, and each response is reduced to a total plus a list of
 * id and name Model rows, so one Page builder handles all four kinds. Pages are numbered from 1,
 * and the search text, brand id and limit stay fixed for the life of the source.
 */
package uz.unical.domain.paging.entrance

import androidx.paging.PagingSource
import androidx.paging.PagingState
import uz.unical.domain.data.enums.entrance.PagingType
import uz.unical.domain.data.ui.order.Model
import uz.unical.network.data.auth.request.RequestModelsPaging
import uz.unical.network.data.base.BasePagingRequest
import uz.unical.network.source.auth.RegisterSource

/**
 * Countries, cities, car brands or a brand's models (by pagingType) matching the search, page by
 * page (pages count from 1).
 */
class ModelPagingSource(
    private val registerSource: RegisterSource,
    private val pagingType: PagingType,
    private val search: String?,
    private val brandId: String?,
    private val limit: Int
) : PagingSource<Int, Model>() {
    /**
     * Null, so a refresh starts over at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Model>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Model> = try {
        val page = params.key ?: 1
        val request = BasePagingRequest(search, limit, page)
        // This when is used as a value, so it has to cover every PagingType, and a new type needs
        // its own branch here.
        val (total, models) = when (pagingType) {
            PagingType.COUNTRY -> registerSource.getCountries(request).data.let { it.total to it.pageData.map { m -> Model(m.id, m.name) } }
            PagingType.CITY -> registerSource.getCities(request).data.let { it.total to it.pageData.map { m -> Model(m.id, m.name) } }
            PagingType.BRAND -> registerSource.getBrands(request).data.let { it.total to it.pageData.map { m -> Model(m.id, m.name) } }
            // Only the model lookup sends brandId, which may be null. The other three kinds ignore
            // it.
            PagingType.MODEL -> registerSource.getModels(RequestModelsPaging(search, brandId, limit, page)).data
                .let { it.total to it.pageData.map { m -> Model(m.id, m.name) } }
        }
        // All kinds share the same end test: with limit 20 and total 20, paging ends after page 1,
        // since 20 ≥ 20.
        LoadResult.Page(
            data = models,
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (page * limit >= total) null else page + 1
        )
    } catch (e: Exception) {
        // Any failure in any branch becomes an Error result.
        LoadResult.Error(e)
    }
}

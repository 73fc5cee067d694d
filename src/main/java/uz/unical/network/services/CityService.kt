/*
 * Retrofit call for the city list. A null updatedAt is dropped from the query string, so the
 * request goes without that parameter.
 */
package uz.unical.network.services

import retrofit2.http.GET
import retrofit2.http.Query
import uz.unical.network.data.CityResponse
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.utils.Endpoints

interface CityService {
    @GET(Endpoints.cities)
    suspend fun getAll(@Query("updatedAt") updatedAt: String?): BaseResponse<List<CityResponse>>
}

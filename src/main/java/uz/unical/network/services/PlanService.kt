/*
 * Retrofit call that fetches every plan in one unpaged list inside BaseResponse.
 */
package uz.unical.network.services

import retrofit2.http.GET
import uz.unical.network.data.PlanResponse
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.utils.Endpoints

interface PlanService {
    @GET(Endpoints.plans)
    suspend fun getAll(): BaseResponse<List<PlanResponse>>
}

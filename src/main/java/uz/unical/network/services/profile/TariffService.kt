/*
 * Retrofit calls that read the tariff list and save tariffs with a PUT of TariffRequest, which
 * returns only a String payload.
 */
package uz.unical.network.services.profile

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.profile.request.TariffRequest
import uz.unical.network.data.profile.response.TariffResponse
import uz.unical.network.utils.Endpoints

interface TariffService {
    @GET(Endpoints.Tariffs.get)
    suspend fun getTariffs(): BaseResponse<List<TariffResponse>>

    @PUT(Endpoints.Tariffs.set)
    suspend fun setTariffs(@Body request: TariffRequest): BaseResponse<String>
}

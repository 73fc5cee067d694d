/*
 * Retrofit calls that join a station and list the stations, both under Endpoints.Order.
 */
package uz.unical.network.services.order

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.order.request.JoinStationRequest
import uz.unical.network.data.order.response.StationResponse
import uz.unical.network.utils.Endpoints

interface StationService {
    /**
     * Joining returns only a String payload in BaseResponse.data.
     */
    @POST(Endpoints.Order.joinStation)
    suspend fun joinStation(@Body request: JoinStationRequest): BaseResponse<String>

    @GET(Endpoints.Order.setStations)
    suspend fun getStations(): BaseResponse<List<StationResponse>>
}

/*
 * Retrofit calls that send the driver's location and look up addresses by coordinates or by name,
 * each wrapped in BaseResponse.
 */
package uz.unical.network.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import uz.unical.network.data.LocationRequest
import uz.unical.network.data.LocationSyncRequest
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.order.response.AddressResponse
import uz.unical.network.utils.Endpoints

interface LocationService {
    @POST(Endpoints.Location.set)
    suspend fun setLocation(@Body request: LocationRequest): BaseResponse<String>

    @POST(Endpoints.Location.sync)
    suspend fun sync(@Body request: LocationSyncRequest): BaseResponse<String>

    /**
     * Both coordinates go as query parameters in decimal form, for example
     * latitude=41.3&longitude=69.2.
     */
    @GET(Endpoints.Address.byPoint)
    suspend fun getAddressByPoint(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): BaseResponse<AddressResponse>

    /**
     * Retrofit URL-encodes the name, so spaces and non-Latin letters can be passed as typed.
     */
    @GET(Endpoints.Address.byName)
    suspend fun getAddressByName(@Query("name") name: String): BaseResponse<List<AddressResponse>>
}

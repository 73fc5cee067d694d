/*
 * Declares joining a station and listing stations, with a Base implementation that hands each call
 * unchanged to an injected StationService and returns its BaseResponse, so callers never build
 * service calls themselves.
 */
package uz.unical.network.source.order

import javax.inject.Inject
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.order.request.JoinStationRequest
import uz.unical.network.data.order.response.StationResponse
import uz.unical.network.services.order.StationService

interface StationSource {

    suspend fun joinStation(request: JoinStationRequest): BaseResponse<String>

    suspend fun getStations(): BaseResponse<List<StationResponse>>

    class Base @Inject constructor(private val service: StationService) : StationSource {
        override suspend fun joinStation(request: JoinStationRequest) = service.joinStation(request)

        override suspend fun getStations() = service.getStations()
    }
}

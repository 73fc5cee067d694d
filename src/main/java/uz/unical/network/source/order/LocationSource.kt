/*
 * Declares the location calls the app makes over the network, and a Base implementation that
 * forwards each call unchanged to an injected LocationService and returns that service's
 * BaseResponse as it is. Callers depend only on the interface, so another implementation can be
 * bound in place of Base without touching them.
 */
package uz.unical.network.source.order

import javax.inject.Inject
import uz.unical.network.data.LocationRequest
import uz.unical.network.data.LocationSyncRequest
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.order.response.AddressResponse
import uz.unical.network.services.LocationService

interface LocationSource {

    suspend fun setLocation(request: LocationRequest): BaseResponse<String>

    /** Uploads a part of an order's track. */
    suspend fun sync(request: LocationSyncRequest): BaseResponse<String>

    suspend fun getAddressByPoint(latitude: Double, longitude: Double): BaseResponse<AddressResponse>

    suspend fun getAddressByName(name: String): BaseResponse<List<AddressResponse>>

    class Base @Inject constructor(private val service: LocationService) : LocationSource {
        override suspend fun setLocation(request: LocationRequest) = service.setLocation(request)

        override suspend fun sync(request: LocationSyncRequest) = service.sync(request)

        // Coordinates pass through in latitude, longitude order, so swapping them at a call site
        // would look up a different point.
        override suspend fun getAddressByPoint(latitude: Double, longitude: Double) =
            service.getAddressByPoint(latitude, longitude)

        override suspend fun getAddressByName(name: String) = service.getAddressByName(name)
    }
}

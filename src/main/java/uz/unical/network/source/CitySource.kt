package uz.unical.network.source

import javax.inject.Inject
import uz.unical.network.data.CityResponse
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.services.CityService

interface CitySource {

    /** The cities changed since cityUpdatedAt, or all of them when it is null. */
    suspend fun getAll(cityUpdatedAt: String?): BaseResponse<List<CityResponse>>

    class Base @Inject constructor(private val service: CityService) : CitySource {
        override suspend fun getAll(cityUpdatedAt: String?) = service.getAll(cityUpdatedAt)
    }
}

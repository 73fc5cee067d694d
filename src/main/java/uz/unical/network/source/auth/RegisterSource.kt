/*
 * Registration source over RegisterService. The interface mirrors the service method for method,
 * and Base forwards each request object and result unchanged, so paging, errors and decoding are
 * all decided by the service and its converters.
 */
package uz.unical.network.source.auth

import javax.inject.Inject
import uz.unical.network.data.auth.request.RequestModelsPaging
import uz.unical.network.data.auth.request.RequestRegister
import uz.unical.network.data.auth.response.AgentResponse
import uz.unical.network.data.auth.response.ModelResponse
import uz.unical.network.data.auth.response.RegisterResponse
import uz.unical.network.data.base.BasePagingRequest
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.base.PagingResponse
import uz.unical.network.data.order.response.BrandResponse
import uz.unical.network.services.entrance.RegisterService

interface RegisterSource {

    suspend fun register(request: RequestRegister): BaseResponse<RegisterResponse>

    /**
     * Countries, cities, brands and agents all page with BasePagingRequest; only models need
     * RequestModelsPaging.
     */
    suspend fun getCountries(request: BasePagingRequest): BaseResponse<PagingResponse<ModelResponse>>

    suspend fun getCities(request: BasePagingRequest): BaseResponse<PagingResponse<ModelResponse>>

    suspend fun getBrands(request: BasePagingRequest): BaseResponse<PagingResponse<BrandResponse>>

    suspend fun getModels(request: RequestModelsPaging): BaseResponse<PagingResponse<ModelResponse>>

    suspend fun getAgents(request: BasePagingRequest): BaseResponse<PagingResponse<AgentResponse>>

    /**
     * Each override's return type is inferred from the service call. If a service signature
     * changes, this class stops compiling until the interface is updated to match.
     */
    class Base @Inject constructor(private val service: RegisterService) : RegisterSource {
        override suspend fun register(request: RequestRegister) = service.register(request)

        override suspend fun getCountries(request: BasePagingRequest) = service.getCountries(request)

        override suspend fun getCities(request: BasePagingRequest) = service.getCities(request)

        override suspend fun getBrands(request: BasePagingRequest) = service.getBrands(request)

        override suspend fun getModels(request: RequestModelsPaging) = service.getModels(request)

        override suspend fun getAgents(request: BasePagingRequest) = service.getAgents(request)
    }
}

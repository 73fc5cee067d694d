/*
 * Retrofit calls for registration and for the paged lookup lists a registration form draws on:
 * countries, cities, brands, models and agents.
 */
package uz.unical.network.services.entrance

import retrofit2.http.Body
import retrofit2.http.POST
import uz.unical.network.data.auth.request.RequestModelsPaging
import uz.unical.network.data.auth.request.RequestRegister
import uz.unical.network.data.auth.response.AgentResponse
import uz.unical.network.data.auth.response.ModelResponse
import uz.unical.network.data.auth.response.RegisterResponse
import uz.unical.network.data.base.BasePagingRequest
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.base.PagingResponse
import uz.unical.network.data.order.response.BrandResponse
import uz.unical.network.utils.Endpoints

interface RegisterService {
    @POST(Endpoints.Auth.register)
    suspend fun register(@Body request: RequestRegister): BaseResponse<RegisterResponse>

    /**
     * Each lookup is a POST with a BasePagingRequest body and returns one PagingResponse page.
     */
    @POST(Endpoints.Auth.countries_paging)
    suspend fun getCountries(@Body request: BasePagingRequest): BaseResponse<PagingResponse<ModelResponse>>

    @POST(Endpoints.Auth.cities_paging)
    suspend fun getCities(@Body request: BasePagingRequest): BaseResponse<PagingResponse<ModelResponse>>

    /**
     * Brands decode into BrandResponse from the order package; the other lists use ModelResponse
     * or AgentResponse.
     */
    @POST(Endpoints.Auth.brands_paging)
    suspend fun getBrands(@Body request: BasePagingRequest): BaseResponse<PagingResponse<BrandResponse>>

    /**
     * Models alone take RequestModelsPaging instead of the plain paging request.
     */
    @POST(Endpoints.Auth.models_paging)
    suspend fun getModels(@Body request: RequestModelsPaging): BaseResponse<PagingResponse<ModelResponse>>

    @POST(Endpoints.Auth.agents_paging)
    suspend fun getAgents(@Body request: BasePagingRequest): BaseResponse<PagingResponse<AgentResponse>>
}

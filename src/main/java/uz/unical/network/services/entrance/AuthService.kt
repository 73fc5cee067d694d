/*
 * Retrofit calls for signing in: a login request, a verify request and fetching the terms of use.
 */
package uz.unical.network.services.entrance

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import uz.unical.network.data.auth.request.RequestLogin
import uz.unical.network.data.auth.request.RequestVerify
import uz.unical.network.data.auth.response.LoginResponse
import uz.unical.network.data.auth.response.TermsOfServiceResponse
import uz.unical.network.data.auth.response.VerifyResponse
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.utils.Endpoints

interface AuthService {
    /**
     * None of these calls sets the token; the shared interceptor adds one only when
     * NetworkModule.token is already set.
     */
    @POST(Endpoints.Auth.login)
    suspend fun login(@Body request: RequestLogin): BaseResponse<LoginResponse>

    @POST(Endpoints.Auth.verify)
    suspend fun verify(@Body request: RequestVerify): BaseResponse<VerifyResponse>

    @GET(Endpoints.Auth.terms)
    suspend fun getTermsOfUse(): BaseResponse<TermsOfServiceResponse>
}

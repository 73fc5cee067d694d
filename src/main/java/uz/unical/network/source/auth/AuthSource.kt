/*
 * Sign-in source that callers inject instead of AuthService. Base forwards the login, verify and
 * terms-of-use calls unchanged, with no caching and no error handling, so any exception from the
 * service call reaches the caller.
 */
package uz.unical.network.source.auth

import javax.inject.Inject
import uz.unical.network.data.auth.request.RequestLogin
import uz.unical.network.data.auth.request.RequestVerify
import uz.unical.network.data.auth.response.LoginResponse
import uz.unical.network.data.auth.response.TermsOfServiceResponse
import uz.unical.network.data.auth.response.VerifyResponse
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.services.entrance.AuthService

interface AuthSource {

    suspend fun login(request: RequestLogin): BaseResponse<LoginResponse>

    suspend fun verify(request: RequestVerify): BaseResponse<VerifyResponse>

    suspend fun getTermsOfUse(): BaseResponse<TermsOfServiceResponse>

    /**
     * Return types are inferred from AuthService, so a change there must still match the interface
     * above.
     */
    class Base @Inject constructor(private val service: AuthService) : AuthSource {
        override suspend fun login(request: RequestLogin) = service.login(request)

        override suspend fun verify(request: RequestVerify) = service.verify(request)

        override suspend fun getTermsOfUse() = service.getTermsOfUse()
    }
}

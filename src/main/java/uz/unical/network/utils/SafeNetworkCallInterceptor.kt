/*
 * Short-circuits requests that lack a usable token. Unless the last path segment is in
 * Endpoints.noAuthNeededEndpoints, a request whose Authorization header is missing or shorter than
 * 20 characters gets a locally built 304 response with an empty JSON object body and never reaches
 * the server.
 */
package uz.unical.network.utils

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class SafeNetworkCallInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {


        // For a URL ending in /order/accept this is "accept", not "order/accept".
        val path = chain.request().url.pathSegments.lastOrNull()
        val accessToken = chain.request().headers["Authorization"]

        return when {
            Endpoints.noAuthNeededEndpoints.contains(path) -> {
                chain.proceed(chain.request())
            }

            (accessToken?.length ?: 0) < 20 -> {
                Response
                    .Builder()
                    .code(304)
                    .body("{}".toResponseBody("application/json".toMediaType()))
                    .protocol(Protocol.HTTP_2)
                    .message("No token")
                    .request(chain.request())
                    .build()
            }

            else -> {
                chain.proceed(chain.request())
            }
        }
    }

}

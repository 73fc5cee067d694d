/*
 * Passes every request through unchanged and, on a 401 response code, sends true on
 * GlobalState.unAuthorizedListener from a coroutine on the main dispatcher, without delaying the
 * returned response.
 */
package uz.unical.network.utils

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import uz.unical.core.utils.GlobalState

class UnauthorizedInterceptor @Inject constructor() : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if(response.code == 401){
            CoroutineScope(Dispatchers.Main).launch {
                GlobalState.unAuthorizedListener.send(true)
            }
        }
        return response
    }
}

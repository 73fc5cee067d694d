/*
 * Coroutine exception handler stored in the context under the key passed to its constructor.
 */
package uz.unical.domain.repository

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class BaseExceptionHandlerOne(key: CoroutineExceptionHandler.Key):
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Empty body, so uncaught exceptions reaching this handler are silently dropped.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {}
}

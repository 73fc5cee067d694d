/*
 * Turns throwables from network calls into UIState.Fail values, parsing Retrofit's error body with
 * one shared Moshi instance; the extension form delegates to the same function.
 */
package uz.unical.domain.utils.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import retrofit2.HttpException
import uz.unical.domain.R
import uz.unical.domain.data.ErrorReason
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.base.BaseErrorResponse
import uz.unical.network.data.base.ErrorReasonResponse

/**
 * Built once and reused by every call; the reflective Kotlin adapter factory lets it read Kotlin
 * classes.
 */
private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

/**
 * Maps a failed call to UIState.Fail: the server's error body gives the code, message and field
 * errors; a broken connection gives CONNECTION_ERROR; anything else UNKNOWN_ERROR.
 */
fun error(e: Throwable): UIState<Nothing> = when (e) {
    is HttpException -> {
        // An unreadable or unparsable body becomes null instead of propagating, and the failure
        // then falls through to UNKNOWN_ERROR.
        val body = try {
            e.response()?.errorBody()?.string()?.let { moshi.adapter(BaseErrorResponse::class.java).fromJson(it) }
        } catch (_: Exception) {
            null
        }
        // A body code of 1000 gives VALIDATION; a missing or unlisted code gives UNKNOWN_ERROR.
        val code = ResponseCodes.from(body?.code)
        UIState.Fail(
            code = code,
            data = body,
            dataValidation = if (code == ResponseCodes.VALIDATION) UIState.Validation(
                message = body?.message,
                data = (body?.data as? List<*>)?.mapNotNull { reason ->
                    moshi.adapter(ErrorReason::class.java).fromJsonValue(reason)?.let {
                        // Each reason keeps only its property; the message is always the generic
                        // validation_error string, and reasons that convert to null are dropped.
                        ErrorReasonResponse(message = R.string.validation_error, field = it.property)
                    }
                }
            ) else null
        )
    }
    is IOException -> UIState.Fail(ResponseCodes.CONNECTION_ERROR)
    else -> UIState.Fail(ResponseCodes.UNKNOWN_ERROR)
}

/**
 * Both functions would otherwise compile to the same static error(Throwable) method on this file's
 * class.
 */
@JvmName("errorOf")
fun Throwable.error(): UIState<Nothing> = error(this)

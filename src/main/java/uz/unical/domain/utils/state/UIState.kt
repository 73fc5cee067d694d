package uz.unical.domain.utils.state

import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.network.data.base.BaseErrorResponse
import uz.unical.network.data.base.ErrorReasonResponse

/**
 * State of a request: loading, its result, or its failure with the server's code.
 */
sealed class UIState<out T> {
    class Loading<out T> : UIState<T>()

    class Success<out T>(val data: T? = null) : UIState<T>()

    data class Fail<out T>(
        val code: ResponseCodes = ResponseCodes.UNKNOWN_ERROR,
        val data: BaseErrorResponse? = null,
        val dataValidation: Validation? = null
    ) : UIState<T>()

    /**
     * Field errors of a request the server (or a local check) refused.
     */
    data class Validation(
        val message: String? = null,
        val data: List<ErrorReasonResponse>? = null
    )
}

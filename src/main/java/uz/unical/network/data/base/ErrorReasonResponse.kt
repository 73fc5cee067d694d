package uz.unical.network.data.base

/**
 * One validation error found before a request: message is a string resource, field the input it
 * belongs to.
 */
data class ErrorReasonResponse(
    val message: Int? = null,
    val field: String? = null,
)

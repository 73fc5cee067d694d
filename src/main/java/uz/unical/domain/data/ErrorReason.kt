package uz.unical.domain.data

import com.squareup.moshi.JsonClass

/**
 * One refused field of a request, as the server's validation reports it; Moshi reads it with the
 * committed ErrorReasonJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class ErrorReason(
    val intMessage: Int?,
    val property: String? = null,
    val constraints: List<Constraint>? = null,
    val children: List<ErrorReason?>? = null
)

/**
 * A rule the field broke, by name, with the server's text.
 */
data class Constraint(
    val name: String? = null,
    val message: String? = null
)

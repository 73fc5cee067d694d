/*
 * Holds a decoded error payload whose five fields are all optional and default to null.
 */
package uz.unical.network.data.base

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseErrorResponse(
    val code: Int? = null,
    val message: String? = null,
    val data: Any? = null,
    val time: String? = null,
    val statusCode: Int? = null,
)

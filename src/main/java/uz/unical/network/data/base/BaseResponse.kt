package uz.unical.network.data.base

import kotlinx.serialization.Serializable

/**
 * The server's success envelope: the payload is in data.
 */
@Serializable
data class BaseResponse<T>(
    val code: Int? = null,
    val message: String? = null,
    val data: T,
    val time: String? = null,
    val statusCode: Int? = null,
)

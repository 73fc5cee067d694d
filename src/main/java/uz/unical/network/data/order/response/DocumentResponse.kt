package uz.unical.network.data.order.response

import kotlinx.serialization.Serializable

/**
 * size, width and height have no defaults, so decoding fails if any is absent.
 */
@Serializable //to serialize or deserialize models
data class DocumentResponse(
    val link: String?,
    val size: Long,
    val width: Double,
    val height: Double
)

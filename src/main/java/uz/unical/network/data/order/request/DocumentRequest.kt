/*
 * Serializable payload holding a document's link, size, width and height, each of which may be
 * null.
 */
package uz.unical.network.data.order.request

import kotlinx.serialization.Serializable

@Serializable
data class DocumentRequest(
    val link: String?,
    val size: Long?,
    val width: Double?,
    val height: Double?,
)

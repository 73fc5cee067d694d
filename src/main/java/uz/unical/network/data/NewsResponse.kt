/*
 * Serializable news item decoded with kotlinx.serialization, carrying content, a seen flag and a
 * nullable image.
 */
package uz.unical.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class NewsResponse(
    @SerialName("_id") val id: String,
    val incrementalId: Int,
    val title: String,
    val image: String?,
    val content: String,
    val isSeen: Boolean,
    val createdAt: String
)

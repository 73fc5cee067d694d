/*
 * Serializable brand with a non-null id and a nullable name.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrandResponse(
    @SerialName("_id")
    val id: String,
    val name: String?
)

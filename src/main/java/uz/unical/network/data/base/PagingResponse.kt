/*
 * Wraps one page of items, read from the JSON key data, with a total.
 */
package uz.unical.network.data.base

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PagingResponse<T>(

    val total: Int,

    @SerialName("data")
    val pageData: List<T>,

)

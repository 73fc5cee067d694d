/*
 * Serializable paging parameters: required limit and page, with search defaulting to null.
 */
package uz.unical.network.data.base

import kotlinx.serialization.Serializable

@Serializable
data class BasePagingRequest(
    val search: String? = null,
    val limit: Int,
    val page: Int
)

/*
 * Serializable request holding optional search and brand filters plus limit and page values.
 */
package uz.unical.network.data.auth.request

import kotlinx.serialization.Serializable

@Serializable
class RequestModelsPaging(
    val search: String?,
    val brandId: String?,
    val limit: Int,
    val page: Int
)

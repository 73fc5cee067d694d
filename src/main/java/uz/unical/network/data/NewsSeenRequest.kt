/*
 * Serializable request body carrying one news item's id as a string.
 */
package uz.unical.network.data

import kotlinx.serialization.Serializable

@Serializable
class NewsSeenRequest(val newsId: String)

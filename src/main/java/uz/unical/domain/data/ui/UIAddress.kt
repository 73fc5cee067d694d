/*
 * A named place with coordinates and optional description, serializable with
 * kotlinx.serialization.
 */
package uz.unical.domain.data.ui

import kotlinx.serialization.Serializable

@Serializable
data class UIAddress(
    val longitude: Double,
    val latitude: Double,
    val name: String?,
    val description: String?
)

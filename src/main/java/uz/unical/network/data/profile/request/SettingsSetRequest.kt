/*
 * Serializable request body carrying one flag for whether filtering is enabled.
 */
package uz.unical.network.data.profile.request

import kotlinx.serialization.Serializable

@Serializable
class SettingsSetRequest(
    val filterEnabled: Boolean
)

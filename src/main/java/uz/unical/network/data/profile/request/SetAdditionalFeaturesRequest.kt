/*
 * Serializable request body holding the list of additional feature IDs to set.
 */
package uz.unical.network.data.profile.request

import kotlinx.serialization.Serializable

@Serializable
class SetAdditionalFeaturesRequest(
    val additionalFeatureIds: List<String>,
)

/*
 * Deserializes one additional feature; only the id, read from JSON key "_id", must be non-null.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AdditionalFeatureResponse(
    @SerialName("_id")
    val id: String,
    val name: String?,
    val price: Float?,
    val isEnabled: Boolean?,
    val canEnable: Boolean?
)

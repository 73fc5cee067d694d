/*
 * A feature with a price and enable flags, copied one to one from AdditionalFeatureResponse; flags
 * the response omits stay null.
 */
package uz.unical.domain.data.ui.profile.additional

import uz.unical.network.data.profile.response.AdditionalFeatureResponse

data class AdditionalFeature(
    val id: String,
    val name: String?,
    val price: Float?,
    val isEnabled: Boolean? = null,
    val canEnable: Boolean? = null
)

fun AdditionalFeatureResponse.toAdditionalFeature() = AdditionalFeature(id, name, price, isEnabled, canEnable)

/*
 * Decodes a record whose JSON "_id" key fills id, with a required name.
 */
package uz.unical.network.data.auth.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ModelResponse(
    @SerialName("_id") val id: String,
    val name: String
)

/*
 * Decodes an agent whose JSON key "_id" fills id; prefix and name may be absent as null.
 */
package uz.unical.network.data.auth.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AgentResponse(
    @SerialName("_id") val id: String,
    val prefix: String?,
    val name: String?
)

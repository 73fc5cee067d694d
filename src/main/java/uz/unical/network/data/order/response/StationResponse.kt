/*
 * Station decoded from JSON; id reads the "_id" key, and name may be null.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class StationResponse(
    @SerialName("_id")
    val id: String,
    val name: String?,
    val area: AreaResponse
)

/*
 * User decoded from JSON; id reads the "_id" key, and all four fields accept null.
 */
package uz.unical.network.data.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
    @SerialName("_id")
    val id: String?,
    val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?

)

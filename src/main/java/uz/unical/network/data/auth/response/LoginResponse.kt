/*
 * Serializable response holding one phone number, which must be present and non-null.
 */
package uz.unical.network.data.auth.response

import kotlinx.serialization.Serializable

@Serializable
class LoginResponse(
    val phoneNumber: String
)

/*
 * Holds a registration result decoded by kotlinx.serialization; it needs all three string fields,
 * since none has a default.
 */
package uz.unical.network.data.auth.response

import kotlinx.serialization.Serializable

@Serializable
class RegisterResponse(
    val state: String,
    val status: String,
    val token: String
)

/*
 * Holds a verification result decoded by kotlinx.serialization; it needs both the token and the
 * exist flag.
 */
package uz.unical.network.data.auth.response

import kotlinx.serialization.Serializable

@Serializable
class VerifyResponse(
    val token: String,
    val exist: Boolean
)

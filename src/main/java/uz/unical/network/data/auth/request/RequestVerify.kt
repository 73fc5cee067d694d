/*
 * Serializable request carrying a phone number and OTP; either may be null.
 */
package uz.unical.network.data.auth.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestVerify(
    var phoneNumber: String?,
    var otp: String?
)

/*
 * Serializable login request carrying only a phone number, which is mutable and nullable.
 */
package uz.unical.network.data.auth.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestLogin(
    var phoneNumber: String?
)

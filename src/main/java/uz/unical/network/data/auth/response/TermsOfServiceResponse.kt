/*
 * Holds terms-of-use text decoded by kotlinx.serialization; a missing field decodes as empty.
 */
package uz.unical.network.data.auth.response

import kotlinx.serialization.Serializable

@Serializable
class TermsOfServiceResponse(
    val driverTermsOfUse: String = ""
)

/*
 * Serializable support contact data: phone and email may be null, plus a list of named social
 * links.
 */
package uz.unical.network.data

import kotlinx.serialization.Serializable

@Serializable
class SupportResponse(
    val phoneNumber: String?,
    val email: String?,
    val socials: List<Social>
) {
    @Serializable
    class Social(
        val name: String,
        val link: String
    )
}

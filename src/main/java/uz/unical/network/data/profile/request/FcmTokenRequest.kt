/*
 * Kotlinx-serializable body holding one non-null FCM token string.
 */
package uz.unical.network.data.profile.request

import kotlinx.serialization.Serializable

@Serializable
data class FcmTokenRequest(
    val fcmToken: String,
)

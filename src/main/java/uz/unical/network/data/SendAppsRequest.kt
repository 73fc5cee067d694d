/*
 * Wraps a list of package ID strings in a class that kotlinx.serialization can encode.
 */
package uz.unical.network.data

import kotlinx.serialization.Serializable

@Serializable
class SendAppsRequest(val packageIds: List<String>)

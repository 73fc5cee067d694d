/*
 * Holds one status string in a class that kotlinx.serialization can encode.
 */
package uz.unical.network.data

import kotlinx.serialization.Serializable

@Serializable
class StatusRequest(val status: String)

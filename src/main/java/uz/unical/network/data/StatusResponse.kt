/*
 * Holds one status string in a class that kotlinx.serialization can encode or decode.
 */
package uz.unical.network.data

import kotlinx.serialization.Serializable

@Serializable
class StatusResponse(val status: String)

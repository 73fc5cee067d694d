/*
 * Deserializes a single nullable balance value from a JSON response.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.Serializable

@Serializable
data class BalanceResponse(val balance: Double?)

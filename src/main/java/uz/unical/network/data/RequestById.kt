/*
 * Wraps a single order ID string in a class that kotlinx.serialization can encode.
 */
package uz.unical.network.data

import kotlinx.serialization.Serializable

@Serializable
class RequestById(val orderId: String)

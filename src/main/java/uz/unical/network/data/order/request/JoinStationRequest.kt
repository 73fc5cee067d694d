/*
 * Serializable payload pairing a station id with the isJoin flag; neither field may be null.
 */
package uz.unical.network.data.order.request

import kotlinx.serialization.Serializable

@Serializable
class JoinStationRequest(
    val stationId:String,
    val isJoin:Boolean
)

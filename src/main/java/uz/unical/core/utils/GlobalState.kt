package uz.unical.core.utils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

/** Process-wide state shared by the screens, the service and the repositories. */
object GlobalState {
    @get:JvmName("gpsEnabled")
    val isGpsEnabled = MutableStateFlow(false)

    @get:JvmName("connectedToNetwork")
    val isConnectedToNetwork = MutableStateFlow(false)

    fun isGpsEnabled() = isGpsEnabled

    fun isConnectedToNetwork() = isConnectedToNetwork

    val pendingOrdersCount = MutableStateFlow(0)

    var lastPendingOrderUpdate = 0L

    var hasActiveOrder = false

    /** Any request answered 401; the session ends. */
    val unAuthorizedListener = Channel<Boolean>(Channel.CONFLATED)

    val reachedToPoint = Channel<Boolean>(Channel.CONFLATED)

    /** Whether the signed-in phone belongs to a registered driver. */
    var exists = false
}

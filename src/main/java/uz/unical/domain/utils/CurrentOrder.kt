/*
 * Holds the single order the app is working on as process-wide state: set replaces every field in
 * one synchronized call, and clear restores the defaults, where a null id means no order and -1
 * marks a timestamp not yet reached.
 */
package uz.unical.domain.utils

import uz.unical.domain.data.enums.OrderState

object CurrentOrder {
    var id: String? = null
        private set
    var isNoDestination = false
        private set
    var planId: String = ""
        private set
    /**
     * The timestamps below are publicly writable, unlike id, planId, state and isNoDestination,
     * which change only through set and clear.
     */
    var driverArrivedAt = -1L
    var waitingAt = -1L
    var inProcessAt = -1L
    var cancelledAt = -1L
    var completedAt = -1L
    var state = OrderState.CREATED
        private set


   @Synchronized fun set(
        id: String,
        planId: String,
        driverArrivedAt: Long,
        waitingAt: Long,
        inProcessAt: Long,
        cancelledAt: Long,
        completedAt: Long,
        state: OrderState,
        noDestination: Boolean
    ) {
        this.id = id
        this.planId = planId
        this.driverArrivedAt = driverArrivedAt
        this.waitingAt = waitingAt
        this.inProcessAt = inProcessAt
        this.cancelledAt = cancelledAt
        this.completedAt = completedAt
        this.state = state
        isNoDestination = noDestination
    }

    @Synchronized fun clear() {
        id = null
        planId = ""
        driverArrivedAt = -1
        waitingAt = -1
        inProcessAt = -1
        cancelledAt = -1
        completedAt = -1
        state = OrderState.CREATED
        isNoDestination = false
    }
}

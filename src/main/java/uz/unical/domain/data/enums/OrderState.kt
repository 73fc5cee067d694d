/*
 * Lists the stages an order can be in. Each stage pairs a string resource id for display with the
 * exact string used on the wire. getOrderState turns a wire string back into a stage and falls
 * back to CREATED when nothing matches.
 */
package uz.unical.domain.data.enums

import uz.unical.umid.core.R

/**
 * title holds a string resource id, not text, and value must match the wire string exactly,
 * including its camelCase.
 */
enum class OrderState(
    val title: Int,
    val value: String
) {
    CREATED(
        title = R.string.created,
        value = "created"
    ),
    SEARCHING_DRIVERS(
        title = R.string.searching_drivers,
        value = "searchingDrivers"
    ),
    NO_DRIVERS(
        title = R.string.no_drivers,
        value = "noDrivers"
    ),
    DRIVER_ACCEPTED(
        title = R.string.driver_accepted,
        value = "driverAccepted"
    ),
    DRIVER_ARRIVED(
        title = R.string.driver_arrived,
        value = "driverArrived"
    ),
    IN_PROCESS(
        title = R.string.in_process,
        value = "inProcess"
    ),
    WAITING(
        title = R.string.waiting,
        value = "waiting"
    ),
    COMPLETED(
        title = R.string.completed,
        value = "completed"
    ),
    CANCELLED(
        title = R.string.cancelled,
        value = "cancelled"
    );

    /**
     * The state a stored order moves on to by itself. None does: every change comes from the
     * driver's actions, the server or the socket.
     */
    @Suppress("UNUSED_PARAMETER")
    fun nextState(paymentType: String): OrderState? = null

    companion object {
        /**
         * Matching is exact and case-sensitive. For example, "Completed" or an unknown string
         * yields CREATED rather than an error.
         */
        fun getOrderState(value: String): OrderState = enumValues<OrderState>().find { it.value == value } ?: CREATED
    }
}

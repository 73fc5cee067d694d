/*
 * Settings holder; it is not a data class, so instances compare by identity.
 */
package uz.unical.domain.data.ui

class UISettings(
    val roundPrice: Int,
    val driverMaxActiveOrders: Int,
    val filterEnabled: Boolean,
    val showDetailedSummary: Boolean
)

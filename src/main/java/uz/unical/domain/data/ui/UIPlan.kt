/*
 * Plain holder for a plan shown in the UI; no conversions are defined for it here.
 */
package uz.unical.domain.data.ui

data class UIPlan(
    val id: String,
    val name: String,
    val image: String?,
    val price: Double,
    val freeWaitingTime: Double,
    val fromHour: Long,
    val toHour: Long
)

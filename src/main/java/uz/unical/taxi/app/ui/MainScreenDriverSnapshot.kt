/*
 * Holds one combined emission of the five status flows, read by name in the driver status
 * collector.
 */
package uz.unical.taxi.app.ui

import uz.unical.domain.data.ui.profile.photo.DriverState
import uz.unical.domain.data.ui.profile.profile.Income

internal class MainScreenDriverSnapshot(
    val driverState: DriverState?,
    val connection: Boolean,
    val gps: Boolean,
    val income: Income?,
    val currency: String?
)

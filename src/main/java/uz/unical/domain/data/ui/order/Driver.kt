/*
 * Driver profile for an order, built from DriverResponse. Names and car fields are copied, dates
 * become Time, and the agent is reduced to its name.
 */
package uz.unical.domain.data.ui.order

import uz.unical.core.utils.Time
import uz.unical.core.utils.toTime
import uz.unical.network.data.order.response.DriverResponse

data class Driver(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val birthDate: Time?,
    val agentName: String?,
    val number: String?,
    val color: String?,
    val numberOfSeats: Int?,
    val serialNumber: String?,
    val expiringDate: Time?
)

/**
 * A null birth date, expiry date or agent stays null instead of failing.
 */
fun DriverResponse.toDriver() = Driver(
    firstName = firstName,
    lastName = lastName,
    phoneNumber = phoneNumber,
    birthDate = birthDate?.toTime(),
    agentName = agent?.name,
    number = number,
    color = color,
    numberOfSeats = numberOfSeats,
    serialNumber = serialNumber,
    expiringDate = expiringDate?.toTime()
)

package uz.unical.domain.repository

import android.location.Location

import kotlin.jvm.internal.Ref
import kotlin.math.max

import uz.unical.database.data.EntityPlanCity
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.PriceDetailType
import uz.unical.domain.utils.CurrentOrder
import uz.unical.domain.utils.SphericalUtil
import uz.unical.domain.utils.TaxiUtils
import uz.unical.log.dLog
import uz.unical.log.logTimMinutes
import uz.unical.log.logTime
import uz.unical.log.print
import uz.unical.log.printLog

internal suspend fun ServiceRepository.Base.calculateOrderBody(logB: Ref.ObjectRef<StringBuilder>, location: Location) {
    val orderId = CurrentOrder.id
    val isNoDestination = CurrentOrder.isNoDestination
    val state = CurrentOrder.state
    val driverArrivedAt = CurrentOrder.driverArrivedAt
    var waitingAt = CurrentOrder.waitingAt
    val inProcessAt = CurrentOrder.inProcessAt
    val cancelledAt = CurrentOrder.cancelledAt
    val completedAt = CurrentOrder.completedAt
    val planId = CurrentOrder.planId

    print(logB.element, "orderId", orderId)
    print(logB.element, "isNoDestination", isNoDestination)
    print(logB.element, "totalPurePrice", totalPurePrice)
    print(logB.element, "priceDetails", priceDetails)
    // Pricing needs price details and, unless the order has no destination, a nonzero pure price.
    // Nothing here clears waitForOrder, so once set, every call returns early.
    if ((!isNoDestination && (totalPurePrice == 0.0)) || priceDetails.isEmpty()) {
        waitForOrder = true
        print(logB.element, "waitForOrder's been set to true")
    }
    print(logB.element, "waitForOrder", waitForOrder)
    if (waitForOrder) return

    if (orderId == null || state == OrderState.CANCELLED || state == OrderState.COMPLETED) return
    print(logB.element, "state", state.value)
    print(logB.element, "localOrderState", localOrderState.value)
    dLog(logB.element, "previousLocation", previousLocation)
    // On the first fix previousLocation equals location, so no distance is added.
    if (previousLocation == null) previousLocation = location
    dLog(logB.element, "location", location)
    var updatedState: String? = null
    print(logB.element, "driverArrivedAt", logTime(driverArrivedAt))
    print(logB.element, "waitingAt", logTime(waitingAt))
    print(logB.element, "inProcessAt", logTime(inProcessAt))
    print(logB.element, "cancelledAt", logTime(cancelledAt))
    print(logB.element, "completedAt", logTime(completedAt))
    var updated = false
    try {
        val currentTime = System.currentTimeMillis()
        print(logB.element, "currentTime", logTime(currentTime))

        val currentCity = city
        val currentCityPrice = price
        val outOfCity = loadCity(location, currentCity?.id)
        var realOutOfCity = outOfCity
        // If loadCity left city null, the previous city is kept and the fix counts as out of city.
        if (city == null) {
            city = currentCity
            realOutOfCity = true
        }
        if (city == currentCity) {
            print(logB.element, "still in the same city")
        } else {
            print(logB.element, "city changed")
            dLog(logB.element, "previousCity", currentCity)
        }
        dLog(logB.element, "city", city)
        print(logB.element, "outOfCity", realOutOfCity)
        print(logB.element, "wasOutOfCity", wasOutOfCity)

        // The plan is reloaded only when the city id changed or no plan is held. A null city here
        // means currentCity was null too, so the ids match and city!! is not reached.
        if (city == null || plan != null) {
            if (city?.id != currentCity?.id) plan = planDBSource.getPlanCity(planId, city!!.id)
        } else {
            plan = planDBSource.getPlanCity(planId, city!!.id)
        }

        // Returning here leaves previousLocation unchanged, so the next tick's distance also
        // covers this fix.
        if (plan == null) {
            dLog(logB.element, "plan", plan)
            return
        }
        dLog(logB.element, "plan", plan)

        var newDistance = if (previousLocation != location) {
            // A fix older than the start of the current stage adds no distance and leaves
            // previousLocation where it is. A stage time of -1 lets every fix through.
            val locationTimeOk = location.time >= when (state) {
                OrderState.DRIVER_ARRIVED -> driverArrivedAt
                OrderState.IN_PROCESS -> inProcessAt
                else -> waitingAt
            }
            if (locationTimeOk) {
                val dist =
                    SphericalUtil.computeDistanceBetween(previousLocation, location)
                previousLocation = location
                dist
            } else 0.0
        } else 0.0
        print(logB.element, "newDistance", newDistance)

        // totalDistance is in metres, freeStarterKm in km, and totalDistance does not yet include
        // this tick. On the first tick past the free starter, its length comes off the distance
        // gathered while free. For example, 2 km free and 2080 m gathered leaves 80 m to bill.
        if (totalDistance <= plan!!.freeStarterKm * 1000)
            free = true
        else if (free) {
            free = false
            distance -= (plan!!.freeStarterKm * 1000)
            distance = max(0.0, distance)
        }

        print(logB.element, "free", free)
        print(logB.element, "distance", distance)

        if (state == OrderState.DRIVER_ARRIVED) {
            if (driverArrivedAt == -1L) {
                updated = true
                print(logB.element, "driverArrivedAt was -1, it's been set to currentTime")
                print(logB.element, "updated's been set to true")
            }
            val waitingStartedTime = if (driverArrivedAt == -1L) currentTime else driverArrivedAt
            print(
                logB.element, "freeWaitingTime",
                logTimMinutes((1000L * (plan!!.freeWaitingTime * 60)).toLong())
            )
            // freeWaitingTime is in minutes. For example, 3 free minutes and 5 minutes since
            // arrival give 120000 ms. With driverArrivedAt -1 the elapsed time is 0.
            when {
                (currentTime - waitingStartedTime) >= (plan!!.freeWaitingTime * 60 * 1000) -> {
                    waitingDuration =
                        (currentTime - waitingStartedTime) - (plan!!.freeWaitingTime * 60 * 1000).toLong()
                    print(logB.element, "waitingDuration", waitingDuration)
                }
                else -> {
                    waitingDuration = 0
                    print(logB.element, "waitingDuration", waitingDuration)
                    print(logB.element, "Free waiting")
                }
            }
        } else if (state == OrderState.WAITING) {
            // localOrderState is the previous tick's state. So this branch handles continued
            // waiting, and the else branch the first tick after entering WAITING.
            if (localOrderState == OrderState.WAITING) {
                if (waitingAt == -1L) {
                    updated = true
                    print(logB.element, "waitingAt was -1, it's been set to currentTime")
                    print(logB.element, "updated's been set to true")
                    // This local value is the waitingAt written to the order below.
                    waitingAt = currentTime
                }
                val waitingStartedTime = waitingAt
                dLog(logB.element, "waitingStartedLocation", waitingStartedLocation)
                if (waitingStartedLocation == null && location.time >= waitingStartedTime) {
                    waitingStartedLocation = previousLocation
                    waitingSpeedTick = 0
                }
                // newDistance is nonzero only after previousLocation was advanced to this fix, so
                // previousLocation below is the current position.
                if (waitingStartedLocation != null && location.time > waitingStartedTime && newDistance != 0.0) {
                    print(logB.element, "hasSpeed", location.hasSpeed())
                    print(logB.element, "speed", location.speed)
                    print(logB.element, "waitingSpeedTick", waitingSpeedTick)
                    // With speed available, the order moves to IN_PROCESS only after three fixes
                    // at 15 km/h or more and at least 20 m from the anchor. Without speed, 20 m is
                    // enough.
                    if (location.hasSpeed()) {
                        // 3.6 converts m/s to km/h
                        if (location.speed * 3.6f >= 15) waitingSpeedTick++
                        if (waitingSpeedTick >= 3) {
                            val waitingDistance =
                                SphericalUtil.computeDistanceBetween(
                                    waitingStartedLocation!!,
                                    previousLocation!!
                                )
                            print(logB.element, "waitingDistance", waitingDistance)
                            if (waitingDistance >= 20) {
                                updated = true
                                updatedState = OrderState.IN_PROCESS.value
                                print(logB.element, "updatedState's been set to inProcess")
                                print(logB.element, "updated's been set to true")
                            }
                        }
                    } else {
                        val waitingDistance =
                            SphericalUtil.computeDistanceBetween(
                                waitingStartedLocation!!,
                                previousLocation!!
                            )
                        print(logB.element, "waitingDistance", waitingDistance)
                        if (waitingDistance >= 20) {
                            updated = true
                            updatedState = OrderState.IN_PROCESS.value
                            print(logB.element, "updatedState's been set to inProcess")
                            print(logB.element, "updated's been set to true")
                        }
                    }
                }
                // WAITING has no free allowance. The whole time since waitingAt counts, recomputed
                // each tick.
                waitingDuration = (currentTime - waitingStartedTime)
                print(logB.element, "waitingDuration", logTimMinutes(waitingDuration))
            } else {
                // Fixes no later than waitingAt leave the duration and anchor untouched.
                if (location.time > waitingAt) {
                    waitingDuration = max(0, location.time - waitingAt)
                    waitingStartedLocation = previousLocation
                    waitingSpeedTick = 0
                    print(logB.element, "waitingDuration", logTimMinutes(waitingDuration))
                    dLog(logB.element, "waitingStartedLocation", waitingStartedLocation)
                    print(
                        logB.element,
                        "first time calculation after the state's been changed to waiting"
                    )
                }
            }
        }

        print(
            logB.element, "waitingDuration",
            logTimMinutes(waitingDuration)
        )
        // Leaving WAITING drops the anchor and the speed count, so a later wait starts fresh.
        if (state != OrderState.WAITING) {
            waitingStartedLocation = null
            waitingSpeedTick = 0
        }
        // Waiting is charged once, on the first tick after the order leaves DRIVER_ARRIVED or
        // WAITING. It uses the duration computed on earlier ticks, since localOrderState still
        // holds the previous tick's state. Resetting waitingDuration afterwards keeps it from
        // being charged twice.
        if (waitingDuration != 0L && (state != OrderState.DRIVER_ARRIVED && state != OrderState.WAITING) && (localOrderState == OrderState.DRIVER_ARRIVED || localOrderState == OrderState.WAITING)) {
            print(logB.element, "waiting time calculation")
            print(logB.element, "waitingPrice was", waitingPrice)
            print(logB.element, "totalPurePrice was", totalPurePrice)
            // waitingPrice is per minute. For example, 150000 ms is 2.5 minutes, which adds 1000
            // at 400 per minute.
            val totalWaitingPrice = (waitingDuration / (1000.0 * 60)) * plan!!.waitingPrice
            waitingPrice += totalWaitingPrice
            totalPurePrice += totalWaitingPrice
            updated = true
            print(logB.element, "totalWaitingPrice", totalWaitingPrice)
            print(logB.element, "waitingPrice is", waitingPrice)
            print(logB.element, "totalPurePrice is", totalPurePrice)
            print(logB.element, "updated's been set to true")
            priceDetails.updatePriceDetails(
                PriceDetailType.WAITING.value,
                logB.element,
                totalWaitingPrice,
                cityId = city?.id,
                cityName = city?.name,
                pricePerKM = plan!!.waitingPrice,
                duration = waitingDuration
            )
            waitingDuration = 0
        }

        // This is compared before previousTime moves to this fix.
        val forceCalculation = (location.time - previousTime) >= 2000
        print(logB.element, "forceCalculation", forceCalculation)
        print(logB.element, "localOrderState was", localOrderState.value)
        localOrderState = state
        print(logB.element, "orderState it", localOrderState.value)
        print(logB.element, "previousTime was", logTime(previousTime))
        previousTime = location.time
        print(logB.element, "previousTime is", logTime(previousTime))
        if (localOrderState == OrderState.IN_PROCESS) {
            totalDistance += newDistance
            // This gives milliseconds since local midnight, with 86400000 ms in a day.
            val systemTime = (location.time + TaxiUtils.timeZoneOffset) % 86400000
            // The third argument is kilometres past the free starter, which is negative while
            // still inside it.
            var (price, fromHour, toHour, fromDistance) = getCurrentKMPrice(
                realOutOfCity,
                systemTime,
                totalDistance / 1000 - plan!!.freeStarterKm,
                logB.element
            )
            // currentCityPrice still holds the previous tick's price for the flush below.
            this.price = price
            print(logB.element, "price", price)
            print(logB.element, "fromHour", fromHour)
            print(logB.element, "toHour", toHour)
            print(logB.element, "fromDistance", fromDistance)
            if (free) {
                distance += newDistance
                print(logB.element, "distance", distance)

            } else {
                print(logB.element, "previousPrice", currentCityPrice)
                if (distance != 0.0) {
                    var needChange = true
                    // Pending metres are flushed at the previous tick's price and tier bounds when
                    // the out-of-city flag, city, price, hour band or distance tier changed. This
                    // keeps distance driven under the old rate from being billed at the new one.
                    if (realOutOfCity == wasOutOfCity) {
                        if (city?.id == currentCity?.id && price == currentCityPrice && fromHour == previousFromHour && fromDistance == previousFromDistance) needChange =
                            false
                    }
                    if (needChange) {
                        if (isNoDestination) {
                            totalPurePrice += ((distance * currentCityPrice) / 1000)
                        }
                        print(logB.element, "totalPurePrice", totalPurePrice)
                        getPriceDetails(isNoDestination).updatePriceDetails(
                            PriceDetailType.DRIVING.value,
                            logB.element,
                            (distance * currentCityPrice) / 1000,
                            previousFromHour,
                            previousToHour,
                            previousFromDistance,
                            currentCity?.id,
                            currentCity?.name,
                            wasOutOfCity,
                            currentCityPrice,
                            distance
                        )
                        distance = 0.0
                        updated = true
                        print(logB.element, "distance's been set to 0")
                        print(logB.element, "updated's been set to true")
                    }
                }
                // Split the new distance across the per-km price tiers it crosses
                var byTimeFromHour = -1L
                var byTimeToHour = -1L
                val (price, prices) = when {
                    // wasOutOfCity still holds the previous tick's flag, because it is updated
                    // only at the end of the tick.
                    wasOutOfCity -> {
                        val index = plan!!.cityOuterPerKmPriceByTime.indexOfFirst {
                            it.fromHour <= location.time && location.time < it.toHour
                        }
                        if (index == -1)
                            plan!!.cityOuterPerKmPrice to plan!!.cityOuterPriceByKm.toMutableList()
                        else {
                            plan!!.cityOuterPerKmPriceByTime[index].run {
                                byTimeFromHour = this.fromHour
                                byTimeToHour = this.toHour
                                value to priceByKm.toMutableList()
                            }
                        }
                    }
                    else -> {
                        val index = plan!!.perKmPriceByTime.indexOfFirst {
                            it.fromHour <= location.time && location.time < it.toHour
                        }
                        if (index == -1)
                            plan!!.perKmPrice to plan!!.priceByKm.toMutableList()
                        else {
                            plan!!.perKmPriceByTime[index].run {
                                byTimeFromHour = this.fromHour
                                byTimeToHour = this.toHour
                                value to priceByKm.toMutableList()
                            }
                        }
                    }
                }
                // The base per-km price becomes a tier starting at 0 km, so every non-negative
                // total falls in some tier. The list is a copy, so the plan's own list is
                // unchanged.
                prices.add(0, EntityPlanCity.ByKm(price, 0.0))
                var priceByKM = prices
                var newDistance2 = newDistance / 1000.0
                // Distances here are in km, totalDistance and newDistance in metres
                var total = (totalDistance - newDistance) / 1000 - plan!!.freeStarterKm
                // This is the tier holding the pre-tick total. It is -1 while total is still
                // negative inside the free starter distance.
                var index = priceByKM.indexOfLast { total >= it.distance }
                if (index > 0) {
                    // For each tier boundary this tick crosses, the part up to the boundary is
                    // billed at the lower tier's price, and total moves onto the boundary.
                    // Example: tiers 0 km at 1000, 5 km at 800 and 10 km at 600, total 9.95 km and
                    // a 0.1 km tick. Then 0.05 km is billed at 800 (40), and the remaining 50 m
                    // goes to the pending distance.
                    for (i in (index + 1) until priceByKM.size) {
                        val nextDistance = priceByKM[i]
                        if (total + newDistance2 < nextDistance.distance) break
                        val currentDistance = priceByKM[i - 1]
                        getPriceDetails(isNoDestination).updatePriceDetails(
                            PriceDetailType.DRIVING.value,
                            logB.element,
                            (nextDistance.distance - total) * currentDistance.price,
                            byTimeFromHour,
                            byTimeToHour,
                            if (currentDistance.distance == 0.0) null else currentDistance.distance,
                            city?.id,
                            city?.name,
                            wasOutOfCity,
                            currentDistance.price,
                            nextDistance.distance - total
                        )
                        if (isNoDestination) {
                            totalPurePrice += ((nextDistance.distance - total) * currentDistance.price)
                        }
                        updated = true
                        newDistance2 -= (nextDistance.distance - total)
                        total += (nextDistance.distance - total)
                    }
                    newDistance = newDistance2 * 1000
                }
                distance += newDistance
                print(logB.element, "distance", distance)
                // Pending metres are billed once they exceed 100, or once they reach 10 with fixes
                // at least 2 s apart. For example, 120 m at 1000 per km adds 120.
                if (distance > 100 || (distance >= 10 && forceCalculation)) {
                    print(logB.element, "distance update")
                    getPriceDetails(isNoDestination).updatePriceDetails(
                        PriceDetailType.DRIVING.value,
                        logB.element,
                        (distance * this.price) / 1000,
                        fromHour,
                        toHour,
                        fromDistance,
                        city?.id,
                        city?.name,
                        realOutOfCity,
                        this.price,
                        distance
                    )
                    if (isNoDestination) {
                        totalPurePrice += ((distance * this.price) / 1000)
                    }
                    updated = true
                    distance = 0.0
                    print(logB.element, "totalPurePrice", totalPurePrice)
                    print(logB.element, "distance's been set to 0")
                    print(logB.element, "updated's been set to true")
                }
            }
            // These are kept only while IN_PROCESS, for the change check on the next tick.
            previousFromHour = fromHour
            previousToHour = toHour
            previousFromDistance = fromDistance
        }
        wasOutOfCity = realOutOfCity
        print(logB.element, "totalDistance", totalDistance)
        updated = calculateWithUser(updated, logB.element)
        print(logB.element, "updated", updated)
        print(logB.element, "updatedState", updatedState)
        print(logB.element, "totalPrice", totalPrice)
        print(logB.element, "totalPurePrice", totalPurePrice)
        print(logB.element, "totalDistance", totalDistance)
        dLog(logB.element, "priceDetails", priceDetails)
        dLog(logB.element, "localPriceDetails", localPriceDetails)
        // Nothing is written unless some step marked this tick as changed.
        if (updated)
            try {
                if (isNoDestination) {
                    orderDBSource.updateOrderForNoDestination(
                        orderId,
                        updatedState ?: localOrderState.value,
                        city?.id,
                        totalPrice,
                        totalPurePrice,
                        totalDistance,
                        waitingAt,
                        waitingPrice,
                        priceDetails
                    )
                } else {
                    orderDBSource.updateOrderForSimple(
                        orderId,
                        updatedState ?: localOrderState.value,
                        city?.id,
                        totalPrice,
                        totalPurePrice,
                        0.0,
                        waitingAt,
                        waitingPrice,
                        priceDetails,
                        localPriceDetails = localPriceDetails,
                        isNewUpdate = false
                    )
                }
            } catch (e: Exception) {
                // A failed write is logged without aborting, and the in-memory totals keep this
                // tick's charges.
                printLog(logB.element)
                logB.element.clear()
                printLog(e)
            }
    } catch (e: Exception) {
        if (logB.element.isNotEmpty()) {
            uz.unical.log.printLog(logB.element)
            logB.element.clear()
        }
        uz.unical.log.printLog(e)
    }
}

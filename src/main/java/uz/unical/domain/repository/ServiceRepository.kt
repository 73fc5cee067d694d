package uz.unical.domain.repository

import java.util.ArrayDeque
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import uz.unical.core.utils.toTime
import uz.unical.database.data.EntityCity
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityOrder.PriceDetail
import uz.unical.database.data.EntityOrderLocation
import uz.unical.database.data.EntityPlanCity
import uz.unical.database.source.CityDBSource
import uz.unical.database.source.OrderDBSource
import uz.unical.database.source.PlanDBSource
import uz.unical.database.source.StationDBSource
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.enums.OrderState.CREATED
import uz.unical.domain.data.enums.OrderState.DRIVER_ARRIVED
import uz.unical.domain.data.enums.OrderState.IN_PROCESS
import uz.unical.domain.data.enums.OrderState.WAITING
import uz.unical.domain.data.enums.PriceDetailType
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.ui.order.Location
import uz.unical.domain.data.ui.order.Message
import uz.unical.domain.data.ui.order.Station
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.data.ui.order.toEntity
import uz.unical.domain.data.ui.order.toMessage
import uz.unical.domain.data.ui.order.toUI
import uz.unical.domain.utils.CurrentOrder
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.PolyUtil
import uz.unical.domain.utils.SphericalUtil
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.formatToLongDate
import uz.unical.domain.utils.state.UIState
import uz.unical.log.LogBuilder
import uz.unical.log.dLog
import uz.unical.log.logTime
import uz.unical.log.logTimMinutes
import uz.unical.log.print
import uz.unical.log.printLog
import uz.unical.network.data.LocationRequest
import uz.unical.network.data.OrderResponse
import uz.unical.network.data.order.request.JoinStationRequest
import uz.unical.network.data.order.response.MessageResponse
import uz.unical.network.data.profile.request.FcmTokenRequest
import uz.unical.network.source.order.LocationSource
import uz.unical.network.source.order.OrderSource
import uz.unical.network.source.order.StationSource
import uz.unical.network.source.profile.ProfileSource
import uz.unical.network.source.socket.SocketSource

interface ServiceRepository {

    class Base @Inject constructor(
        private val locationSource: LocationSource,
        private val socketSource: SocketSource,
        val datastoreSource: DatastoreSource,
        val orderDBSource: OrderDBSource,
        val orderSource: OrderSource,
        private val cityDBSource: CityDBSource,
        val planDBSource: PlanDBSource,
        private val profileSource: ProfileSource,
        private val stationSource: StationSource,
        private val stationDBSource: StationDBSource,
    ) : ServiceRepository {

        private val logB = LogBuilder("ServiceRepository")

        /**
         * True while the last priced point was outside the city's inner polygon. It selects the
         * out-of-city price tables.
         */
        private var wasOutOfCity = false

        /**
         * Band and tier of the rate now in use. They key the DRIVING detail, so a change of band
         * opens a new line.
         */
        private var previousFromHour: Long = -1
        private var previousToHour: Long = -1
        private var previousFromDistance: Double? = null

        /**
         * Metres driven but not yet billed.
         */
        private var distance = 0.0
        /**
         * Milliseconds waited but not yet billed.
         */
        private var waitingDuration = 0L

        var free = false

        var price = 0.0

        /**
         * Unknown JSON keys are skipped, and absent nullable fields decode as null instead of
         * failing.
         */
        private val decoder = Json { ignoreUnknownKeys = true; explicitNulls = false }

        private var newOrderJob: Job? = null
        private val newOrderScope = CoroutineScope(CoroutineExceptionHandler { _, throwable -> throwable.printLog() })

        override suspend fun setLastCoordinate(location: android.location.Location) {
            // Send failures are only printed, so a lost point is not retried.
            try {
                val request = LocationRequest(
                    longitude = location.longitude,
                    latitude = location.latitude,
                    heading = location.bearing
                )
                locationSource.setLocation(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @OptIn(ExperimentalCoroutinesApi::class)
        private val calculationScope = CoroutineScope(
            Dispatchers.IO.limitedParallelism(1) + CoroutineExceptionHandler { _, throwable ->
                throwable.printLog()
            }
        )

        private var previousTime = System.currentTimeMillis()

        var previousLocation: android.location.Location? = null

        private val locationQueue = ArrayDeque<android.location.Location>()

        private val listenCurrentOrder = MutableStateFlow(Unit)

        override suspend fun setCoordinate(location: android.location.Location) {
            val log = logB.start("setCoordinate")

            log.dLog("location", location)

            try {
                val orderId = CurrentOrder.id
                val state = CurrentOrder.state

                log.print("orderId", orderId)
                log.print("state", state.value)

                // Points are kept only while an order is set and the driver has arrived, is
                // waiting or is driving. Each one is queued for pricing and also stored against
                // the order.
                if (orderId != null && (state == DRIVER_ARRIVED || state == IN_PROCESS || state == WAITING)) {

                    log.print("new location's been emitted")

                    locationQueue.addLast(location)

                    val location = EntityOrderLocation(
                        time = location.time,
                        orderId = orderId,
                        latitude = location.latitude,
                        longitude = location.longitude,
                    )

                    orderDBSource.addLocation(location)
                }

            } catch (e: Exception) {
                log.printLog()
                log.clear()

                e.printLog()
            }

            if (log.isNotEmpty()) {
                log.printLog()
            }
        }

        private fun updatePriceDetails(
            list: ArrayList<PriceDetail>,
            type: String,
            logB: StringBuilder,
            addToTotal: Double,
            fromHour: Long = -1,
            toHour: Long = -1,
            fromDistance: Double? = null,
            cityId: String? = null,
            cityName: String? = null,
            inOutOfCity: Boolean? = null,
            price: Double? = null,
            addToDistance: Double? = null,
            addToDuration: Long? = null,
        ) {
            // Entries merge by type, city, band start, distance tier and in/out-of-city flag;
            // toHour is not part of the key. Each price band therefore keeps its own line, and
            // repeat calls add to its total, distance and duration.
            var priceDetail = list.firstOrNull {
                it.type == type &&
                        it.cityId == cityId &&
                        it.fromHour == fromHour &&
                        it.fromDistance == fromDistance &&
                        it.inOutOfCity == inOutOfCity
            }

            if (priceDetail != null) {
                logB.print("priceDetail already exists")

                logB.dLog("priceDetail was", priceDetail)

                priceDetail.total = priceDetail.total + addToTotal

                // Uses !!, so an entry matched here must have been created with a duration
                // whenever one is added now.
                if (addToDuration != null) {
                    priceDetail.duration = priceDetail.duration!! + addToDuration
                }

                // Same rule for distance: the matching entry must already hold a non-null
                // distance.
                if (addToDistance != null) {
                    priceDetail.distance = priceDetail.distance!! + addToDistance
                }
            }

            if (priceDetail == null || logB.dLog("priceDetail is", priceDetail) == null) {
                priceDetail = EntityOrder.PriceDetail(
                    total = addToTotal,
                    type = type,
                    fromHour = fromHour,
                    toHour = toHour,
                    fromDistance = fromDistance,
                    cityId = cityId,
                    cityName = cityName,
                    inOutOfCity = inOutOfCity,
                    price = price,
                    distance = addToDistance,
                    duration = addToDuration
                )

                logB.print("new priceDetail's been added")
                logB.dLog("priceDetail is", priceDetail)

                list.add(priceDetail)
            }

            val waitingPrice = priceDetails.firstOrNull {
                it.cityId == city?.id && it.type == PriceDetailType.WAITING.value
            }
        }

        private val myLock = Any()

        private suspend fun calculateOrder(location: android.location.Location) {
            var log = logB.start("calculateOrder")

            synchronized(myLock) {
                log.print("thread's been blocked for calculation")

                // A JVM monitor cannot be held across a suspension, so the suspend body runs
                // inside runBlocking while myLock is held. calculateAllChanges and clear take the
                // same lock, so pricing, final settlement and reset never interleave.
                runBlocking { calculateOrderBody(log, location) }
            }

            // The body clears the log after printing it on failure, so a fresh builder is started
            // to keep the release message.
            if (log.isEmpty()) {
                log = logB.start("calculateOrder")
            }

            log.print("thread's been released after calculation")
            log.printLog()
        }

        private var city: EntityCity? = null
        private var plan: EntityPlanCity? = null

        private var localOrderState = CREATED

        var driverRatedAt: Long = -1

        fun getPriceDetails(noDestination: Boolean): ArrayList<PriceDetail> =
            if (noDestination) priceDetails else localPriceDetails

        /**
         * Returns true when the location is inside the city's outer ring but outside its inner
         * polygon. city becomes null once the location leaves the outer ring.
         */
        suspend fun loadCity(
            location: android.location.Location,
            previousCityId: String?
        ): Boolean {
            var ended = false

            if (city != null) {
                if (wasOutOfCity) {
                    if (PolyUtil.containsLocation(location.latitude, location.longitude, city!!.coordinates, true)) {
                        ended = false
                    } else if (PolyUtil.containsLocation(
                            location.latitude,
                            location.longitude,
                            city!!.outerCoordinates,
                            true
                        )
                    ) {
                        ended = true
                    } else {
                        city = null
                    }
                } else if (!PolyUtil.containsLocation(
                        location.latitude,
                        location.longitude,
                        city!!.coordinates,
                        true
                    )
                ) {
                    if (PolyUtil.containsLocation(
                            location.latitude,
                            location.longitude,
                            city!!.outerCoordinates,
                            true
                        )
                    ) {
                        ended = true
                    } else {
                        city = null
                    }
                }
            }

            if (city != null) {
                // The city is re-read so that edited boundaries apply, and the flag is recomputed
                // against them.
                city = cityDBSource.getCityById(city!!.id)

                if (city != null) {
                    if (PolyUtil.containsLocation(
                            location.latitude,
                            location.longitude,
                            city!!.outerCoordinates,
                            true
                        )
                    ) {
                        ended =
                            !PolyUtil.containsLocation(
                                location.latitude,
                                location.longitude,
                                city!!.coordinates,
                                true
                            )
                    } else {
                        city = null

                        ended = false
                    }
                }
            }

            // A new city is searched for only when none is kept and no previous city id was given.
            // The first outer ring that contains the location wins.
            if (city == null && previousCityId == null) {
                for (entity in cityDBSource.getAll(previousCityId)) {
                    if (
                        PolyUtil.containsLocation(
                            location.latitude,
                            location.longitude,
                            entity.outerCoordinates,
                            true
                        )
                    ) {
                        city = entity

                        ended =
                            !PolyUtil.containsLocation(
                                location.latitude,
                                location.longitude,
                                city!!.coordinates,
                                true
                            )

                        break
                    }
                }
            }

            return ended
        }

        override fun getCurrentOrderInFlow(): Flow<UIOrder?> {
            return datastoreSource.currentOrderId
                .transformLatest {
                    if (it == null) {
                        emit(null)
                    } else {
                        orderDBSource.getByFlowUntilNull(it).collect { emit(it) }
                    }
                }
                .map { it?.toUI() }
        }

        private var orderId: String? = null

        suspend fun loadForNoDestinationOrder(order: EntityOrder) {
            val log = logB.start("loadForNoDestinationOrder")

            previousLocation = null

            previousTime = System.currentTimeMillis()

            if (city == null) {
                city = cityDBSource.getCityById(order.lastCityId)
            }

            // No city for the order's last city id means the trip is treated as outside any city,
            // and plan is not reloaded.
            if (city == null) {
                wasOutOfCity = true
            } else {
                plan = planDBSource.getPlanCity(order.planId, city!!.id)

                wasOutOfCity = false
            }

            log.dLog("city", city)

            log.print("wasOutOfCity", wasOutOfCity)

            if (plan != null) {
                // order.distance is in metres. The tier lookup uses kilometres past the free
                // start. Example: 7500 m with freeStarterKm 2 gives 5.5.
                val distanceKm = order.distance / 1000

                val currentPrice =
                    getCurrentKMPrice(wasOutOfCity, previousTime, distanceKm - plan!!.freeStarterKm, log)

                price = currentPrice.price
                previousFromHour = currentPrice.fromHour
                previousToHour = currentPrice.toHour
                previousFromDistance = currentPrice.fromDistance
            } else {
                price = 0.0
                previousFromHour = -1
                previousToHour = -1
                previousFromDistance = null
            }

            log.dLog("plan", plan)

            localOrderState = CREATED

            waitingStartedLocation = null
            waitingSpeedTick = 0
            distance = 0.0

            totalPurePrice = order.purePrice.toDouble()
            totalPrice = order.price.toDouble()
            totalDistance = order.distance
            waitingPrice = order.waitingPrice.toDouble()

            // waitingAt is restored only for an order that is still waiting.
            if (order.state == WAITING.value) {
               CurrentOrder.waitingAt = order.waitingAt
            }

            // The cast throws if the entity's list is not an ArrayList. The order's own list
            // object becomes priceDetails, so later edits change it.
            priceDetails = order.priceDetails as ArrayList<PriceDetail>

            log.print("CurrentOrder.state", CurrentOrder.state.value)
            log.print("localOrderState", localOrderState.value)
            log.print("waitingStartedLocation", waitingStartedLocation)
            log.print("distance", distance)
            log.print("totalPurePrice", totalPurePrice)
            log.print("totalPrice", totalPrice)
            log.print("totalDistance", totalDistance)
            log.print("waitingPrice", waitingPrice)
            log.print("priceDetails", priceDetails)
        }

        /**
         * Unlike loadForNoDestinationOrder, this leaves city, plan and the current rate untouched.
         */
        suspend fun loadForSimpleOrder(order: EntityOrder) {
            val log = logB.start("loadForSimpleOrder")

            localOrderState = CREATED

            waitingStartedLocation = null
            waitingSpeedTick = 0
            distance = 0.0

            totalPurePrice = order.purePrice.toDouble()
            totalPrice = order.price.toDouble()
            totalDistance = order.distance
            waitingPrice = order.waitingPrice.toDouble()

            priceDetails = order.priceDetails as ArrayList<PriceDetail>

            log.print("CurrentOrder.state", CurrentOrder.state.value)
            log.print("localOrderState", localOrderState.value)
            log.print("waitingStartedLocation", waitingStartedLocation)
            log.print("distance", distance)
            log.print("totalPurePrice", totalPurePrice)
            log.print("totalPrice", totalPrice)
            log.print("totalDistance", totalDistance)
            log.print("waitingPrice", waitingPrice)
            log.print("priceDetails", priceDetails)
        }

        fun getCurrentKMPrice(
            outOfCity: Boolean,
            time: Long,
            distance: Double,
            logB: StringBuilder
        ): CurrentPrice {
            logB.print("getCurrentKMPrice")
                .print("fromDistance", distance)
                .print("outOfCity", outOfCity)
                .print("time", time.logTime())

            return if (outOfCity) {
                // Time bands are half-open, [fromHour, toHour), and the first match wins.
                var index =
                    plan!!.cityOuterPerKmPriceByTime.indexOfFirst { time < it.toHour && it.fromHour <= time }

                // With no matching band, the plan's own distance tiers apply, then the flat
                // out-of-city rate. fromHour and toHour are set to -1 to mark "no band".
                val perKmPrice = if (index == -1) {
                    // lastOrNull picks the last tier whose threshold has been reached. With tiers
                    // listed in ascending order, as in 0, 5 and 10 km, a distance of 7 gets the 5
                    // km tier.
                    val distanceKm =
                        plan!!.cityOuterPriceByKm.lastOrNull { distance >= it.distance }

                    CurrentPrice(
                        price = distanceKm?.price ?: plan!!.cityOuterPerKmPrice,
                        fromHour = -1,
                        toHour = -1,
                        fromDistance = distanceKm?.distance
                    )
                } else {
                    val currentPerKmPrice = plan!!.cityOuterPerKmPriceByTime[index]

                    val distanceKm =
                        currentPerKmPrice.priceByKm.lastOrNull { distance >= it.distance }

                    CurrentPrice(
                        price = distanceKm?.price ?: currentPerKmPrice.value,
                        fromHour = currentPerKmPrice.fromHour,
                        toHour = currentPerKmPrice.toHour,
                        fromDistance = distanceKm?.distance
                    )
                }

                perKmPrice
            } else {
                var index =
                    plan!!.perKmPriceByTime.indexOfFirst { time < it.toHour && it.fromHour <= time }

                // In-city pricing uses the same lookup order: time band, then distance tier, then
                // the flat perKmPrice.
                val perKmPrice = if (index == -1) {
                    val distanceKm =
                        plan!!.priceByKm.lastOrNull { distance >= it.distance }

                    CurrentPrice(
                        price = distanceKm?.price ?: plan!!.perKmPrice,
                        fromHour = -1,
                        toHour = -1,
                        fromDistance = distanceKm?.distance
                    )
                } else {
                    val currentPerKmPrice = plan!!.perKmPriceByTime[index]

                    val distanceKm =
                        currentPerKmPrice.priceByKm.lastOrNull { distance >= it.distance }

                    CurrentPrice(
                        price = distanceKm?.price ?: currentPerKmPrice.value,
                        fromHour = currentPerKmPrice.fromHour,
                        toHour = currentPerKmPrice.toHour,
                        fromDistance = distanceKm?.distance?.toDouble()
                    )
                }

                perKmPrice
            }
        }

        /**
         * Per-km price plus the band and tier it came from. fromHour -1 means no time band and a
         * null fromDistance means no distance tier. Together they form the key for DRIVING price
         * details.
         */
        class CurrentPrice(
            val price: Double,
            val fromHour: Long,
            val toHour: Long,
            val fromDistance: Double?
        )

        suspend fun calculateAllChanges(
            localId: String,
            state: String,
            destinationLocation: EntityOrder.Location?,
            isPriceLocked: Boolean,
            logB: StringBuilder
        ): StringBuilder {
            var log = logB

            log.print("calculateAllChanges")

            synchronized(myLock) {
                val noDestination = CurrentOrder.isNoDestination
                val waitingAt = CurrentOrder.waitingAt

                runBlocking {
                    // With no plan nothing can be priced, so the order is only marked completed.
                    if (plan == null) {
                        log.print("plan is NULL")
                        log.print("orderDBSource.makeCompletedFully")
                        orderDBSource.makeCompletedFully(localId)

                        return@runBlocking
                    }

                    log.print("thread's been blocked for calculate all changes")

                    var updated = false
                    var didBalanceChanged = false

                    if (waitingDuration != 0L) {
                        log.print("waitingDuration", waitingDuration.logTimMinutes())
                        log.print("waitingPrice was", waitingPrice)
                        log.print("totalPurePrice was", totalPurePrice)

                        // waitingDuration is in milliseconds and plan.waitingPrice is per minute.
                        // Example: 90_000 ms at 1000 per minute adds 1500.
                        val totalWaitingPrice = (waitingDuration.toDouble() / 60_000) * plan!!.waitingPrice
                        waitingPrice += totalWaitingPrice
                        totalPurePrice += totalWaitingPrice

                        log.print("totalWaitingPrice", totalWaitingPrice)
                        log.print("waitingPrice is", waitingPrice)
                        log.print("totalPurePrice is", totalPurePrice)

                        updated = true
                        log.print("updated's been set to true")

                        updatePriceDetails(
                            list = priceDetails,
                            type = PriceDetailType.WAITING.value,
                            logB = logB,
                            addToTotal = totalWaitingPrice,
                            cityId = city?.id,
                            cityName = city?.name,
                            price = plan!!.waitingPrice,
                            addToDuration = waitingDuration
                        )

                        // Reset only after the minutes are billed, so the same wait is never
                        // charged twice.
                        waitingDuration = 0
                        log.print("waitingDuration's been set to 0L")
                    }

                    // totalDistance is in metres and freeStarterKm in kilometres. Example:
                    // freeStarterKm 2 keeps the first 2000 m free.
                    if (totalDistance <= plan!!.freeStarterKm * 1000) {
                        free = true
                    } else if (free) {
                        free = false

                        // Metres gathered while free are dropped when free driving ends, so only
                        // driving after the free stretch is charged.
                        distance = 0.0
                    }

                    log.print("free", free)
                    log.print("distance", distance)

                    if (!free) {
                        log.print("wasOutOfCity", wasOutOfCity)
                        log.dLog("city", city)
                        log.print("price", price)

                        // distance is in metres and price is per kilometre. Example: 250 m at 3000
                        // per km gives 750.
                        val totalPrice = distance * price / 1_000

                        // Driving is only booked once at least 10 m have built up. Shorter
                        // stretches stay in distance and carry over to the next call.
                        if (distance >= 10) {
                            // Only no-destination orders add driving straight to the pure price.
                            // Simple orders collect it in localPriceDetails, through
                            // getPriceDetails(false), until the destination check merges it.
                            if (noDestination) {
                                totalPurePrice += totalPrice
                            }

                            updatePriceDetails(
                                list = getPriceDetails(noDestination),
                                type = PriceDetailType.DRIVING.value,
                                logB = logB,
                                addToTotal = totalPrice,
                                addToDistance = distance,
                                fromHour = previousFromHour,
                                toHour = previousToHour,
                                fromDistance = previousFromDistance,
                                cityId = city?.id,
                                cityName = city?.name,
                                inOutOfCity = wasOutOfCity,
                                price = price
                            )

                            distance = 0.0
                            log.print("distance's been set to 0")

                            updated = true
                            log.print("updated's been set to 0")
                        }
                    }

                    log.print("isPriceLocked", isPriceLocked)

                    if (!noDestination && destinationLocation != null && !isPriceLocked) {
                        val destinationRadius =
                            datastoreSource.getDestinationRadius().take(1).lastOrNull()
                                ?: 500.0

                        log.print("destinationRadius", destinationRadius)

                        val currentLocation = DomainState.lastLocation

                        val distanceFromDestination = if (currentLocation == null) "no current location"
                        else SphericalUtil.computeDistanceBetween(
                            currentLocation,
                            android.location.Location(currentLocation.provider).apply {
                                latitude = destinationLocation.latitude
                                longitude = destinationLocation.longitude
                            }
                        )

                        log.print("distanceFromDestination", distanceFromDestination)

                        log.print("localPriceDetails", localPriceDetails)

                        if (distanceFromDestination is Double) {
                            // Only a driver farther than destinationRadius metres from the
                            // destination has the locally metered price swapped in. Inside the
                            // radius the existing priceDetails stay in force.
                            if (distanceFromDestination > destinationRadius) {
                                var index = 0

                                var max = priceDetails.size

                                // DRIVING entries in priceDetails are replaced in place by
                                // localPriceDetails, one for one. When a DRIVING entry is removed
                                // with nothing left to put in its place, the next element shifts
                                // into the same index, so max shrinks and index stays put.
                                // Example: [D1, W, D2] with local [L1] gives [L1, W].
                                while (index != max) {
                                    if (priceDetails[index].type == PriceDetailType.DRIVING.value) {
                                        priceDetails.removeAt(index)

                                        if (localPriceDetails.isEmpty()) {
                                            max--
                                            continue
                                        } else {
                                            priceDetails.add(
                                                index,
                                                localPriceDetails.removeAt(0)
                                            )
                                        }
                                    }

                                    index++
                                }

                                // Local entries left after every DRIVING slot is filled go at the
                                // end, so none of the distance billed locally is dropped.
                                localPriceDetails.forEach { priceDetails.add(it) }

                                localPriceDetails.clear()

                                totalDistance = 0.0

                                totalPurePrice = 0.0

                                // Totals are rebuilt from the merged list alone. BALANCE and
                                // DISCOUNT entries subtract and every other type adds. Example:
                                // DRIVING 12000, WAITING 1500 and DISCOUNT 2000 give 11500.
                                priceDetails.forEach {
                                    if (it.type == PriceDetailType.DRIVING.value) {
                                        totalDistance += it.distance!!
                                    }

                                    if (it.type == PriceDetailType.BALANCE.value || it.type == PriceDetailType.DISCOUNT.value) {
                                        totalPurePrice -= it.total
                                    } else {
                                        totalPurePrice += it.total
                                    }
                                }

                                // Passed to updateOrderForSimple as isPriceLocked, so a price
                                // rebuilt from local details is stored as locked.
                                didBalanceChanged = true

                                updated = true
                            }
                        }
                    }

                    // BALANCE and DISCOUNT subtractions can drive the sum below zero, so it is
                    // clamped at 0.
                    totalPurePrice = max(totalPurePrice, 0.0)

                    log.print("totalDistance", totalDistance)

                    updated = calculateWithUser(updated, log)

                    log.print("CurrentOrder.noDestination", noDestination)
                    log.print("updated", updated)
                    log.print("localOrderState", localOrderState.value)
                    log.print("city", city)
                    log.print("state", state)
                    log.print("totalPrice", totalPrice)
                    log.print("totalPurePrice", totalPurePrice)
                    log.print("totalDistance", totalDistance)
                    log.print("waitingAt", waitingAt.logTime())
                    log.print("waitingPrice", waitingPrice)
                    log.print("priceDetails", priceDetails)
                    log.print("localPriceDetails", localPriceDetails)

                    try {
                        if (updated) {
                            if (noDestination) {
                                orderDBSource.updateOrderForNoDestination(
                                    orderId = localId,
                                    state = state,
                                    totalPrice = totalPrice,
                                    totalPurePrice = totalPurePrice,
                                    totalDistance = totalDistance,
                                    waitingAt = waitingAt,
                                    waitingPrice = waitingPrice,
                                    priceDetails = priceDetails,
                                    newCityId = city?.id,
                                )
                            } else {
                                orderDBSource.updateOrderForSimple(
                                    orderId = localId,
                                    state = state,
                                    totalPrice = totalPrice,
                                    totalPurePrice = totalPurePrice,
                                    totalDistance = totalDistance,
                                    waitingPrice = waitingPrice,
                                    waitingAt = waitingAt,
                                    priceDetails = priceDetails,
                                    localPriceDetails = localPriceDetails,
                                    newCityId = city?.id,
                                    isPriceLocked = didBalanceChanged
                                )
                            }
                        }

                        log.print("orderDBSource.makeCompletedFully")
                        orderDBSource.makeCompletedFully(localId)
                    } catch (e: Exception) {
                        // On a failed write the local state drops back to CREATED. The order is
                        // then not marked completed, because makeCompletedFully sits inside the
                        // same try.
                        localOrderState = CREATED

                        log.printLog()
                        log.clear()

                        e.printLog()
                    }
                }
            }

            if (log.isEmpty()) {
                log = this.logB.start("getCurrentOrderInFlow")
            }

            log.print("thread's been released after calculate all changes")

            return log
        }

        fun calculateWithUser(
            updated: Boolean,
            logB: StringBuilder
        ): Boolean {
            var updated1 = updated

            logB.print("calculateWithUser::updated", updated1)

            var discount = 0.0

            // userDiscountType "cash" is a fixed amount; any other value is a percentage of the
            // pure price. Example: 10 on 20000 gives 2000.
            if (userDiscount != 0.0) {
                discount = if (userDiscountType == "cash") {
                    userDiscount
                } else {
                    totalPurePrice * userDiscount / 100
                }

                val discountPriceDetail =
                    priceDetails.firstOrNull { it.type == PriceDetailType.DISCOUNT.value }

                if (discountPriceDetail != null) {
                    if (discountPriceDetail.total != discount) {
                        discountPriceDetail.total = discount
                        updated1 = true
                    }
                } else {
                    priceDetails.add(
                        PriceDetail(
                            total = discount,
                            fromHour = -1,
                            toHour = -1,
                            type = PriceDetailType.DISCOUNT.value
                        )
                    )
                    updated1 = true
                }
            }

            var balance = 0.0

            if (userBalance != 0.0 && useBalance) {
                // Balance covers at most what is left after the discount. Example: balance 50000,
                // pure 20000 and discount 2000 use 18000.
                balance = min(userBalance, totalPurePrice - discount)

                val balancePriceDetail =
                    priceDetails.firstOrNull { it.type == PriceDetailType.BALANCE.value }

                if (balancePriceDetail != null) {
                    if (balancePriceDetail.total != balance) {
                        balancePriceDetail.total = balance
                        updated1 = true
                    }
                } else {
                    priceDetails.add(
                        PriceDetail(
                            total = balance,
                            fromHour = -1,
                            toHour = -1,
                            type = PriceDetailType.BALANCE.value
                        )
                    )
                    updated1 = true
                }
            }

            logB.print("calculateWithUser::userPenalty", userPenalty)
            logB.print("calculateWithUser::discount", discount)
            logB.print("calculateWithUser::balance", balance)

            // Example: pure 20000, penalty 1000, discount 2000 and balance 5000 give 14000. A
            // negative result becomes 0.
            totalPrice = max(0.0, totalPurePrice + userPenalty - discount - balance)

            // A change in the final price alone is enough to force a write, even when no detail
            // changed.
            if (totalPrice != previousTotalPrice) {
                updated1 = true
            }

            previousTotalPrice = totalPrice

            logB.print("calculateWithUser::updated", updated1)
            logB.print("calculateWithUser::previousTotalPrice", previousTotalPrice)

            return updated1
        }

        var totalDistance = 0.0
        var totalPurePrice = 0.0
        var totalPrice = 0.0

        /**
         * Final price last computed, used to detect that the total changed.
         */
        private var previousTotalPrice = 0.0

        private var userBalance = 0.0

        var useBalance = false

        var userPenalty = 0.0

        var userDiscount = 0.0
        var userDiscountType: String = "cash"

        var waitingSpeedTick = 0

        var waitingStartedLocation: android.location.Location? = null

        var waitingPrice = 0.0

        var priceDetails = ArrayList<PriceDetail>()
        var localPriceDetails = ArrayList<PriceDetail>()

        var waitForOrder = false

        init {
            // Re-queues the last known location when no new one arrived for 3 seconds during an active trip
            calculationScope.launch {
                while (true) {
                    val currentTime = System.currentTimeMillis()
                    val id = CurrentOrder.id
                    val state = CurrentOrder.state

                    val log = logB.start("calculationLoop")
                        .print("orderId", id)
                        .print("state", state.value)

                    // The last known location is queued only when the queue is already empty, so a
                    // stale point never goes ahead of fresh ones. previousTime is updated only by
                    // loadForNoDestinationOrder and clear.
                    if (currentTime - previousTime >= 3000 && locationQueue.isEmpty() && id != null &&
                        (state == DRIVER_ARRIVED || state == IN_PROCESS || state == WAITING)
                    ) {
                        val lastLocation = DomainState.lastLocation

                        log.dLog("DomainState.lastLocation", lastLocation)

                        if (lastLocation != null) {
                            locationQueue.addLast(lastLocation)
                        }
                    }

                    log.printLog()

                    delay(3000)
                }
            }

            // Processes queued locations one at a time
            calculationScope.launch {
                while (true) {
                    // Drains the queue back to back without delay and sleeps a second only when it
                    // is empty. Points are priced strictly in arrival order.
                    if (locationQueue.isNotEmpty()) {
                        locationQueue.pollFirst()?.let { calculateOrder(it) }
                        continue
                    }

                    delay(1000)
                }
            }
        }

        override fun listenNewOrder(onEmit: (UIOrder) -> Unit) {
            try {
                // The try only covers registering the listener. Exceptions thrown later inside the
                // callback do not reach this catch.
                socketSource.on(1, "newOrder") { args ->
                    args?.let {
                        val time = it.getString("time")
                        val data = it.getString("data")
                        val response = decoder.decodeFromString<OrderResponse>(data)

                        val uiOrder = response.toUI()

                        val order = response.toEntity()

                        order.time = formatToLongDate(time, TaxiUtils.server)

                        logB.start("listenNewOrder").dLog("order", order).printLog()

                        // Only the most recent new order keeps a running job; an earlier one is
                        // cancelled.
                        newOrderJob?.cancel()
                        newOrderJob =
                            newOrderScope.launch { listenNewOrderJob(this@Base, order, onEmit, uiOrder) }
                    }
                }
            } catch (e: Exception) {
                newOrderJob?.cancel()
                e.printStackTrace()
            }
        }

        override fun listenPriceChanged(onEmit: (String, Double) -> Unit) {
            try {
                socketSource.on(1, "updatedOrderPrice") { args ->
                    args?.let {
                        val data = it.getJSONObject("data")
                        val orderId = data.getString("orderId")
                        val price = data.getDouble("price")

                        onEmit(orderId, price)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun listenOrder(onEmit: (UIOrder?) -> Unit) {
            try {
                socketSource.on(1, "updatedOrder") { args ->
                    args?.let {
                        val time = it.getString("time")
                        val data = it.getString("data")
                        // The payload may decode to null. In that case onEmit receives null and
                        // nothing is written.
                        val response = decoder.decodeFromString<OrderResponse?>(data)

                        onEmit(response?.toUI())

                        val entity = response?.toEntity()?.apply {
                            this.time = formatToLongDate(time, TaxiUtils.server)
                        }

                        if (entity != null) {
                            // The socket callback blocks until updatedOrderJob finishes, so
                            // updates are applied one after another in arrival order.
                            runBlocking(Dispatchers.IO) {
                                updatedOrderJob(
                                    entity,
                                    this@Base,
                                    response
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                socketSource.on(1, "changedOrder") { args ->
                    args?.let {
                        val data = JSONObject(it.getString("data"))

                        val state = data.getString("state")

                        // Only a change to "cancelled" is acted on; every other state is ignored.
                        if (state == "cancelled") {
                            runBlocking(Dispatchers.IO) {
                                cancelledOrderJob(this@Base, data)
                            }
                        }
                    }
                }
            } catch (_: Exception) {

            }
        }

        override fun listenNewMessage(onEmit: (Message?) -> Unit) {
            try {
                socketSource.on(1, "newMessage") { args ->
                    args?.let {
                        val time = it.getString("time")
                        val data = it.getString("data")
                        val message =
                            decoder.decodeFromString<MessageResponse?>(data)?.toMessage()?.copy(time = time.toTime())

                        onEmit(message)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override suspend fun fetchOrderById(id: String) {

        }

        override suspend fun checkSocket() {
            // Retries every three seconds until connect succeeds or the calling coroutine is
            // cancelled.
            while (!socketSource.connect() && coroutineContext.isActive)
                delay(3000)
        }

        override fun disconnectSocket() {
            socketSource.disconnectSocket(1)
        }

        override fun getLocalDriverState(): Flow<DriverLocalState> {
            // valueOf throws if the stored string matches no DriverLocalState constant.
            return datastoreSource.getIsActive().map { DriverLocalState.valueOf(it) }
        }

        override fun getNextPointLatLong(): Flow<Location?> {
            return datastoreSource.getNextPointLatLongSerialized()
                .map { it?.let { serialized -> decoder.decodeFromString<Location>(serialized) } }
        }

        override fun reachedToPoint(orderId: String, index: Int): Flow<UIState<String?>> {
            return flow {
                try {
                    // Emits Loading first, then either Success with the response data or the
                    // mapped error.
                    emit(UIState.Loading())
                    val response = orderSource.reached(orderId, index)
                    emit(UIState.Success(response.data))
                } catch (e: Exception) {
                    emit(e.error())
                }
            }
        }

        override suspend fun getCurrentOrder(): UIState<UIOrder> {
            try {
                // Fails when there is no current order id or the order row is missing.
                val orderId = CurrentOrder.id ?: return UIState.Fail()

                val ordersFlow = orderDBSource.getById(orderId) ?: return UIState.Fail()

                return UIState.Success(ordersFlow.toUI())
            } catch (e: Exception) {
                return e.error()
            }
        }

        fun clear(logB: StringBuilder) {
            // Holds the same lock as pricing, so a reset never lands in the middle of a
            // calculation.
            synchronized(myLock) {
                logB.print("clear::thread's been blocked for clear")

                orderId = null
                city = null
                plan = null

                localOrderState = CREATED

                driverRatedAt = -1

                previousLocation = null

                CurrentOrder.driverArrivedAt = -1
                CurrentOrder.waitingAt = -1
                CurrentOrder.inProcessAt = -1
                CurrentOrder.cancelledAt = -1
                CurrentOrder.completedAt = -1

                waitingStartedLocation = null
                waitingSpeedTick = 0
                waitingPrice = 0.0

                wasOutOfCity = false
                previousFromHour = -1
                previousToHour = -1
                previousFromDistance = null

                priceDetails.clear()
                localPriceDetails.clear()

                free = false

                price = 0.0

                totalPrice = 0.0
                totalPurePrice = 0.0
                distance = 0.0
                totalDistance = 0.0
                waitingDuration = 0
                userBalance = 0.0
                userPenalty = 0.0
                userDiscount = 0.0
                userDiscountType = "cash"

                // Restarts the idle timer so the calculation loop does not re-queue a location
                // straight after a reset.
                previousTime = System.currentTimeMillis()

                runBlocking {
                    locationQueue.clear()
                }
            }

            logB.print("clear::thread's been released after clear")
        }

        override suspend fun setFCMToken(token: String) {
            try {
                profileSource.setFCMToken(FcmTokenRequest(token = token))
            } catch (_: Exception) {

            }
        }

        override fun canVibrate(): Flow<Boolean> {
            return datastoreSource.canVibrate
        }

        override fun getNewOrderFromDatabase(): Flow<UIOrder?> {
            return orderDBSource.getNewestOrders()
                .map { it?.toUI() }
        }

        override suspend fun setHasNewMessage(hasNewMessage: Boolean) {
            datastoreSource.setHasNewMessage(hasNewMessage)
        }

        override fun getStations(): Flow<List<Station>> {
            return stationDBSource.getAll()
                .map { stations ->
                    stations.map {
                        val orderCount = orderDBSource.getCountByStationId(it.id)

                        // The order-discount check only runs for stations that have at least one
                        // order.
                        if (orderCount != 0) {
                            it.toUI(checkOrderDiscount = true).copy(orderCount = orderCount)
                        } else {
                            it.toUI()
                        }
                    }
                }
        }

        override fun getStationById(id: String): Flow<Station?> {
            return stationDBSource.getById(id)
                .map {
                    if (it == null) {
                        null
                    } else {
                        val orderCount = orderDBSource.getCountByStationId(it.id)

                        if (orderCount != 0) {
                            it.toUI(checkOrderDiscount = true).copy(orderCount = orderCount)
                        } else {
                            it.toUI()
                        }
                    }
                }
        }

        override suspend fun joinStation(id: String, isJoin: Boolean) {
            try {
                stationSource.joinStation(
                    request = JoinStationRequest(
                        id = id,
                        isJoin = isJoin
                    )
                )
            } catch (e: Exception) {

            }
        }

        override suspend fun setOrderPrice(orderId: String, price: Double) {
            orderDBSource.setOrderPrice(orderId, price)
        }
    }

    suspend fun getCurrentOrder(): UIState<UIOrder>

    suspend fun setLastCoordinate(location: android.location.Location)

    suspend fun setCoordinate(location: android.location.Location)

    suspend fun fetchOrderById(id: String)

    fun getCurrentOrderInFlow(): Flow<UIOrder?>

    fun getLocalDriverState(): Flow<DriverLocalState>

    fun getNextPointLatLong(): Flow<Location?>

    fun listenNewOrder(onEmit: (UIOrder) -> Unit)

    fun listenPriceChanged(onEmit: (String, Double) -> Unit)

    fun listenOrder(onEmit: (UIOrder?) -> Unit)

    fun listenNewMessage(onEmit: (Message?) -> Unit)

    suspend fun checkSocket()

    fun disconnectSocket()

    fun reachedToPoint(orderId: String, index: Int): Flow<UIState<String?>>

    suspend fun setFCMToken(token: String)

    fun canVibrate(): Flow<Boolean>

    fun getNewOrderFromDatabase(): Flow<UIOrder?>

    suspend fun setHasNewMessage(hasNewMessage: Boolean)

    fun getStations(): Flow<List<Station>>

    fun getStationById(id: String): Flow<Station?>

    suspend fun joinStation(id: String, isJoin: Boolean)

    suspend fun setOrderPrice(orderId: String, price: Double)
}

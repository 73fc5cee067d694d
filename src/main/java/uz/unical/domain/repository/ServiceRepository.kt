package uz.unical.domain.repository

import java.util.ArrayDeque
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import uz.unical.core.utils.toTime
import uz.unical.database.data.EntityCity
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityOrder.PriceDetail
import uz.unical.database.data.EntityOrderLocation
import uz.unical.database.data.EntityPlanCity
import uz.unical.database.data.order.StationEntity
import uz.unical.database.source.CityDBSource
import uz.unical.database.source.OrderDBSource
import uz.unical.database.source.PlanDBSource
import uz.unical.database.source.StationDBSource
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.OrderState.CREATED
import uz.unical.domain.data.enums.OrderState.DRIVER_ARRIVED
import uz.unical.domain.data.enums.OrderState.IN_PROCESS
import uz.unical.domain.data.enums.OrderState.WAITING
import uz.unical.domain.data.enums.PaymentState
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
import uz.unical.log.logTimMinutes
import uz.unical.log.logTime
import uz.unical.log.makeLog
import uz.unical.log.print
import uz.unical.log.printLog
import uz.unical.network.data.LocationRequest
import uz.unical.network.data.OrderResponse
import uz.unical.network.data.RequestById
import uz.unical.network.data.order.request.JoinStationRequest
import uz.unical.network.data.order.response.MessageResponse
import uz.unical.network.data.profile.request.FcmTokenRequest
import uz.unical.network.source.order.LocationSource
import uz.unical.network.source.order.OrderSource
import uz.unical.network.source.order.StationSource
import uz.unical.network.source.profile.ProfileSource
import uz.unical.network.source.socket.SocketSource

/**
 * Maps the stored state string to OrderState through OrderState.getOrderState;
 * updateCurrentOrderState uses it to recognise a completed order.
 */
internal val EntityOrder.currentState: OrderState
    get() = OrderState.getOrderState(state)

/**
 * Contract for the driver service layer: socket listeners, location upload, the current-order
 * pipeline, stations and small datastore accessors, all implemented by Base.
 */
interface ServiceRepository {

    // Single implementation that owns the per-order taximeter state in its fields, so one instance
    // must serve one current order at a time; handleCurrentOrder and clear decide when that state
    // belongs to a new order.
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

        /**
         * Each method calls logB.start to get a StringBuilder, appends to it while working and
         * prints it once at the end, so one calculation appears as one log block.
         */
        private val logB = LogBuilder("ServiceRepository")

        /**
         * One log line.
         */
        fun output(text: String) = text.printLog()

        /**
         * True when the previous pricing step found the location inside the city's outer ring but
         * outside its inner ring. loadCity reads it to choose which ring to test first, and the
         * pricing code uses it to pick the out-of-city tariff tables and to notice a zone change.
         */
        private var wasOutOfCity = false

        /**
         * Time band and distance tier of the last in-process pricing step; -1 and null mean no
         * time band and the base tier. Accumulated metres are flushed with these keys so they land
         * in the row for the rate they were driven at.
         */
        private var previousFromHour: Long = -1
        private var previousToHour: Long = -1
        private var previousFromDistance: Double? = null

        /**
         * Metres driven since the last flush into a DRIVING row; while the free starter distance
         * lasts it only accumulates and is billed later.
         */
        private var distance = 0.0
        /**
         * Milliseconds of billable waiting not yet charged; it is recomputed on each arrived or
         * waiting step and charged and zeroed once the order leaves those states, or in
         * calculateAllChanges.
         */
        private var waitingDuration = 0L

        /**
         * True while totalDistance is at most the plan's free starter kilometres converted to
         * metres; the step where it turns false decides what happens to the metres accumulated so
         * far.
         */
        var free = false

        /**
         * Per-kilometre price from the most recent getCurrentKMPrice call, used to bill the
         * accumulated metres.
         */
        var price = 0.0

        /**
         * ignoreUnknownKeys lets extra server fields through, and explicitNulls = false lets an
         * absent nullable field decode as null instead of failing.
         */
        private val decoder = Json { ignoreUnknownKeys = true; explicitNulls = false }

        /**
         * Coroutine that shows the latest new order; a newer socket event cancels it, which ends
         * its delay early so its own clearNewOrders call never runs.
         */
        private var newOrderJob: Job? = null
        /**
         * No dispatcher is given, so launches run on Dispatchers.Default; uncaught exceptions are
         * only logged.
         */
        private val newOrderScope = CoroutineScope(CoroutineExceptionHandler { _, throwable -> throwable.printLog() })

        /**
         * Uploads the position with bearing to the server; any exception is printed and swallowed,
         * so callers never see a failed upload.
         */
        override suspend fun setLastCoordinate(location: android.location.Location) {
            try {
                val request = LocationRequest(
                    longitude = location.longitude,
                    latitude = location.latitude,
                    bearing = location.bearing
                )
                locationSource.setLocation(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * limitedParallelism(1) lets only one coroutine of this scope run at a time, so the two
         * init loops interleave only at their suspension points and never price concurrently.
         */
        @OptIn(ExperimentalCoroutinesApi::class)
        private val calculationScope = CoroutineScope(
            Dispatchers.IO.limitedParallelism(1) + CoroutineExceptionHandler { _, throwable ->
                throwable.printLog()
            }
        )

        /**
         * Time of the last processed location, taken from location.time in calculateOrderBody; the
         * idle loop compares the wall clock with it and forceCalculation measures the gap from it.
         */
        private var previousTime = System.currentTimeMillis()

        /**
         * Origin for the next distance measurement; when null, the next location becomes the
         * origin and adds 0 m.
         */
        var previousLocation: android.location.Location? = null

        /**
         * ArrayDeque is not thread-safe, so additions, polls and the clear in clear() take the
         * deque's own monitor.
         */
        private val locationQueue = ArrayDeque<android.location.Location>()

        private val listenCurrentOrder = MutableStateFlow(Unit)

        /**
         * Only a location taken while a current order is arrived, waiting or in process is queued
         * for pricing and stored as a track point; any other state drops it.
         */
        override suspend fun setCoordinate(location: android.location.Location) {
            val log = logB.start("setCoordinate")

            log.dLog("location", location)

            try {
                val orderId = CurrentOrder.id
                val state = CurrentOrder.state

                log.print("orderId", orderId)
                log.print("state", state.value)

                if (orderId != null && (state == DRIVER_ARRIVED || state == IN_PROCESS || state == WAITING)) {

                    log.print("new location's been emitted")

                    // Queued before the database write, so pricing still gets the location if
                    // addLocation throws.
                    synchronized(locationQueue) { locationQueue.addLast(location) }

                    // This entity shadows the parameter and carries the location's own timestamp
                    // rather than the time of the call.
                    val location = EntityOrderLocation(
                        time = location.time,
                        orderId = orderId,
                        latitude = location.latitude,
                        longitude = location.longitude,
                    )

                    orderDBSource.addLocation(location)
                }

            } catch (e: Exception) {
                // The partial log is printed and cleared before the exception, so the check below
                // does not print it a second time.
                log.printLog()
                log.clear()

                e.printLog()
            }

            if (log.isNotEmpty()) {
                log.printLog()
            }
        }

        /**
         * Merges a charge into the row matching type, city, fromHour, fromDistance and zone;
         * toHour and price are not part of the match. A found row gets addToTotal, plus distance
         * or duration when given, and its existing distance or duration must then be non-null.
         * Example: two DRIVING flushes of 300 m at 4000 per km with the same keys give one row
         * with total 1200 then 2400 and distance 300 then 600.
         */
        private fun ArrayList<PriceDetail>.updatePriceDetails(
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
            // Same type and keys but a different toHour still merge, so a row keeps the toHour of
            // its first charge.
            var priceDetail = firstOrNull {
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

                if (addToDuration != null) {
                    priceDetail.duration = priceDetail.duration!! + addToDuration
                }

                if (addToDistance != null) {
                    priceDetail.distance = priceDetail.distance!! + addToDistance
                }
            }

            if (priceDetail == null || logB.dLog("priceDetail is", priceDetail) == null) {
                // The new row stores the band and city keys so later calls with equal keys merge
                // into it; distance and duration stay null when the caller passes none.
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

                add(priceDetail)
            }

            val waitingPrice = priceDetails.firstOrNull {
                it.cityId == city?.id && it.type == PriceDetailType.WAITING.value
            }
        }

        /**
         * Monitor shared by calculateOrder, calculateAllChanges, clear, the price-detail reload in
         * handleCurrentOrder and CurrentOrderCollector, so pricing never runs while the order is
         * reset, reloaded or advanced.
         */
        private val myLock = Any()

        /**
         * Runs one pricing step under myLock and prints its log; the body may replace or clear the
         * builder, which is why it is passed wrapped in a Ref.
         */
        private suspend fun calculateOrder(location: android.location.Location) {
            var log = logB.start("calculateOrder")

            synchronized(myLock) {
                log.print("thread's been blocked for calculation")

                // A suspend call cannot sit inside a synchronized block, so runBlocking executes
                // the body on this thread while the monitor stays held.
                runBlocking { calculateOrderBody(Ref.ObjectRef<StringBuilder>().also { it.element = log }, location) }
            }

            // The body clears the builder after printing an error, so a fresh one is started to
            // give the release line a header.
            if (log.isEmpty()) {
                log = logB.start("calculateOrder")
            }

            log.print("thread's been released after calculation")
            log.printLog()
        }

        /**
         * City whose polygons decide in-city or out-of-city; null until a polygon contains a
         * location or the order's last city is loaded.
         */
        private var city: EntityCity? = null
        /**
         * Tariff of the order's plan in the current city; while it is null, calculateOrderBody
         * returns before any pricing.
         */
        private var plan: EntityPlanCity? = null

        /**
         * Order state seen at the previous pricing step; comparing it with CurrentOrder.state
         * detects the first waiting step and the moment waiting ends, and handleCurrentOrder
         * compares it with a completed order's state.
         */
        private var localOrderState = CREATED

        /**
         * Copied from the order in handleCurrentOrder and reset to -1 by clear.
         */
        var driverRatedAt: Long = -1

        /**
         * No-destination orders bill driving into priceDetails; orders with a destination keep
         * their quoted rows there and tally driven rows in localPriceDetails, which
         * calculateAllChanges swaps in only when the trip ends away from the destination.
         */
        fun getPriceDetails(noDestination: Boolean): ArrayList<PriceDetail> =
            if (noDestination) priceDetails else localPriceDetails

        /**
         * Returns true when the location lies inside the city's outer ring but outside its inner
         * ring, meaning the out-of-city tariff. A kept city is checked first, then reloaded from
         * the database and checked again, and a new one is searched for only when none survives.
         * Example: a point 2 km past the inner boundary but within the outer ring keeps the city
         * and returns true.
         */
        suspend fun loadCity(
            location: android.location.Location,
            previousCityId: String?
        ): Boolean {
            var ended = false

            // This first pass only decides whether the kept city survives; its ended value is
            // recomputed below from the reloaded polygons.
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

            // Reloading by id keeps the polygons current; a location outside the reloaded outer
            // ring drops the city and resets the result to false.
            if (city != null) {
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

            // A new city is searched for only when none is kept.
            // The first outer ring that contains the location wins.
            if (city == null) {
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

            // When no ring contains the location the city is left null; calculateOrderBody then
            // restores the previous city and treats the location as out of city.
            return ended
        }

        override fun getCurrentOrderInFlow(): Flow<UIOrder?> {
            // Each current order first sets CurrentOrder and the taximeter's fields, then goes
            // through CurrentOrderCollector (state advance, next order, "finish").
            return CurrentOrderFlow(
                datastoreSource.currentOrderId
                    .transformLatest { emitCurrentOrder(this, it ?: "") }
                    .onEach {
                        // handleCurrentOrder may replace the builder with the one
                        // calculateAllChanges returns, so the Ref is read again when printing.
                        val log = Ref.ObjectRef<StringBuilder>().apply { element = logB.start("getCurrentOrderInFlow") }
                        handleCurrentOrder(log, it)
                        log.element.printLog()
                    },
                this
            )
        }

        /**
         * Local id of the order whose totals are loaded; a different id in handleCurrentOrder
         * triggers clear before anything is reloaded.
         */
        private var orderId: String? = null

        /**
         * Restores a no-destination order's running totals from the database so pricing continues
         * from them. It resolves the city from the order's lastCityId when none is set, loads the
         * plan, and derives the starting per-km price from the distance beyond the free starter
         * kilometres. Example: order.distance 5200 m with 2 free km looks up the tier at 3.2 km.
         */
        suspend fun loadForNoDestinationOrder(order: EntityOrder) {
            val log = logB.start("loadForNoDestinationOrder")

            previousLocation = null

            previousTime = System.currentTimeMillis()

            // Without a city, wasOutOfCity is set and the plan is not loaded, so pricing starts on
            // the out-of-city path.
            if (city == null) {
                city = cityDBSource.getCityById(order.lastCityId)
            }

            if (city == null) {
                wasOutOfCity = true
            } else {
                plan = planDBSource.getPlanCity(order.planId, city!!.id)

                wasOutOfCity = false
            }

            log.dLog("city", city)

            log.print("wasOutOfCity", wasOutOfCity)

            if (plan != null) {
                val distanceKm = order.distance / 1000

                // Adding the offset and taking the remainder by MILLIS_IN_DAY gives milliseconds
                // since local midnight, the value the time bands are compared with; for example, a
                // shifted time of two days plus 3,600,000 ms yields 3,600,000.
                val currentPrice =
                    getCurrentKMPrice(wasOutOfCity, (previousTime + TaxiUtils.timeZoneOffset) % MILLIS_IN_DAY, distanceKm - plan!!.freeStarterKm, log)

                price = currentPrice.price
                previousFromHour = currentPrice.fromHour
                previousToHour = currentPrice.toHour
                previousFromDistance = currentPrice.fromDistance
            } else {
                // With no plan, the band keys go back to their no-band values so the first flush
                // does not use stale keys.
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

            // Totals are restored from the stored order, while distance starts at 0 because any
            // unflushed metres were never stored.
            totalPurePrice = order.purePrice.toDouble()
            totalPrice = order.price.toDouble()
            totalDistance = order.distance
            waitingPrice = order.waitingPrice.toDouble()

            // waitingAt is taken from the order only when it is stored as WAITING.
            if (order.state == WAITING.value) {
               CurrentOrder.waitingAt = order.waitingAt
            }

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
         * Restores the stored totals and rows for an order with a destination; city, plan and
         * per-km price are left for calculateOrderBody to resolve on the next location.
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

        /**
         * Picks the time band whose [fromHour, toHour) range contains time from either the
         * out-of-city or in-city table, then the last distance tier whose start is at most
         * distance; with tiers in ascending order that is the highest tier reached. The fallback
         * is the band value, or the plan's base price when no band matches. Example: tiers (5 km,
         * 3000) and (10 km, 2500) at 7.3 km give price 3000 and fromDistance 5.
         */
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
                var index =
                    plan!!.cityOuterPerKmPriceByTime.indexOfFirst { time < it.toHour && it.fromHour <= time }

                // No band matched, so fromHour and toHour are -1 and the tiers come from the
                // plan's base list.
                val perKmPrice = if (index == -1) {
                    val distanceKm =
                        plan!!.cityOuterPriceByKm.lastOrNull { distance >= it.distance }

                    CurrentPrice(
                        price = distanceKm?.price ?: plan!!.cityOuterPerKmPrice,
                        fromHour = -1,
                        toHour = -1,
                        fromDistance = distanceKm?.distance
                    )
                } else {
                    // A matched band reports its own bounds, which become the fromHour and toHour
                    // keys of the DRIVING rows billed at this price.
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
         * calculateOrderBody destructures this by position, so the property order price, fromHour,
         * toHour, fromDistance must stay as it is.
         */
        data class CurrentPrice(
            val price: Double,
            val fromHour: Long,
            val toHour: Long,
            val fromDistance: Double?
        )

        /**
         * Final settlement when the completed order is first seen. It charges pending waiting,
         * flushes leftover driving metres, and for an unlocked destination order that ended beyond
         * the destination radius it replaces the quoted DRIVING rows with the driven tally and
         * rebuilds the totals. It then applies user adjustments, saves when anything changed and
         * marks the order fully completed. Returns the log builder, which may be a fresh one.
         */
        suspend fun calculateAllChanges(
            localId: String,
            state: String,
            destinationLocation: EntityOrder.Location?,
            isPriceLocked: Boolean,
            logB: StringBuilder
        ): StringBuilder {
            var log = logB

            log.print("calculateAllChanges")

            /**
             * The state flags are read once under the lock so the whole settlement uses one
             * snapshot.
             */
            synchronized(myLock) {
                val noDestination = CurrentOrder.isNoDestination
                val waitingAt = CurrentOrder.waitingAt

                runBlocking {
                    // Without a plan nothing can be priced, so the order is only marked complete.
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

                        // Waiting is charged per minute; example: 150,000 ms at a waiting price of
                        // 400 gives 2.5 × 400 = 1000.
                        val totalWaitingPrice = (waitingDuration.toDouble() / 60_000) * plan!!.waitingPrice
                        waitingPrice += totalWaitingPrice
                        totalPurePrice += totalWaitingPrice

                        log.print("totalWaitingPrice", totalWaitingPrice)
                        log.print("waitingPrice is", waitingPrice)
                        log.print("totalPurePrice is", totalPurePrice)

                        updated = true
                        log.print("updated's been set to true")

                        priceDetails.updatePriceDetails(
                            type = PriceDetailType.WAITING.value,
                            logB = logB,
                            addToTotal = totalWaitingPrice,
                            cityId = city?.id,
                            cityName = city?.name,
                            price = plan!!.waitingPrice,
                            addToDuration = waitingDuration
                        )

                        waitingDuration = 0
                        log.print("waitingDuration's been set to 0L")
                    }

                    // When the free distance has just been passed, the metres accumulated during
                    // it are dropped here rather than reduced by the free kilometres.
                    if (totalDistance <= plan!!.freeStarterKm * 1000) {
                        free = true
                    } else if (free) {
                        free = false

                        distance = 0.0
                    }

                    log.print("free", free)
                    log.print("distance", distance)

                    if (!free) {
                        log.print("wasOutOfCity", wasOutOfCity)
                        log.dLog("city", city)
                        log.print("price", price)

                        // Price is per kilometre, so 250 m at 4000 gives 250 × 4000 / 1000 = 1000.
                        val totalPrice = distance * price / 1_000

                        // Less than 10 m is left unbilled at settlement.
                        if (distance >= 10) {
                            // Only no-destination orders add driving to the pure price; for the
                            // others the charge goes only to the local tally.
                            if (noDestination) {
                                totalPurePrice += totalPrice
                            }

                            getPriceDetails(noDestination).updatePriceDetails(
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
                        // The first stored radius is used, with 500 m when none is stored.
                        val destinationRadius =
                            datastoreSource.destinationRadius.take(1).lastOrNull()
                                ?: 500.0

                        log.print("destinationRadius", destinationRadius)

                        val currentLocation = DomainState.lastLocation

                        // The value is either a message string or a Double; only a Double reaches
                        // the replacement below, so without a current location the quoted rows
                        // stay.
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
                            if (distanceFromDestination > destinationRadius) {
                                var index = 0

                                var max = priceDetails.size

                                // Each DRIVING row is swapped in place for the next tallied row;
                                // when the tally runs out, the remaining DRIVING rows are removed
                                // and index stays put because the list shifted. Example: [START,
                                // DRIVING a, DRIVING b] with tally [x] becomes [START, x].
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

                                // Tallied rows left after all quoted DRIVING rows were replaced
                                // are appended at the end.
                                localPriceDetails.forEach { priceDetails.add(it) }

                                localPriceDetails.clear()

                                totalDistance = 0.0

                                totalPurePrice = 0.0

                                // Totals are rebuilt from the merged list alone. BALANCE and
                                // DISCOUNT entries are left out, since calculateWithUser applies
                                // them, and every other type adds. Example: DRIVING 12000,
                                // WAITING 1500 and DISCOUNT 2000 give 13500.
                                priceDetails.forEach {
                                    if (it.type == PriceDetailType.DRIVING.value) {
                                        totalDistance += it.distance!!
                                    }

                                    if (it.type != PriceDetailType.BALANCE.value && it.type != PriceDetailType.DISCOUNT.value) {
                                        totalPurePrice += it.total
                                    }
                                }

                                // Passed as forceUpdate so the database write is forced after the
                                // rows were replaced.
                                didBalanceChanged = true

                                updated = true
                            }
                        }
                    }

                    // The sum is clamped at 0.
                    totalPurePrice = max(totalPurePrice, 0.0)

                    log.print("totalDistance", totalDistance)

                    // Recomputes totalPrice from the new pure price and reports whether the stored
                    // order must change.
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

                    // The order is marked fully completed whether or not anything was saved; an
                    // exception prints the log and resets localOrderState.
                    try {
                        if (updated) {
                            if (noDestination) {
                                orderDBSource.updateOrderForNoDestination(
                                    id = localId,
                                    state = state,
                                    totalPrice = totalPrice,
                                    totalPurePrice = totalPurePrice,
                                    totalDistance = totalDistance,
                                    waitingAt = waitingAt,
                                    waitingPrice = waitingPrice,
                                    priceDetails = priceDetails,
                                    lastCityId = city?.id,
                                )
                            } else {
                                orderDBSource.updateOrderForSimple(
                                    id = localId,
                                    state = state,
                                    totalPrice = totalPrice,
                                    totalPurePrice = totalPurePrice,
                                    totalDistance = totalDistance,
                                    waitingPrice = waitingPrice,
                                    waitingAt = waitingAt,
                                    priceDetails = priceDetails,
                                    localPriceDetails = localPriceDetails,
                                    lastCityId = city?.id,
                                    forceUpdate = didBalanceChanged
                                )
                            }
                        }

                        log.print("orderDBSource.makeCompletedFully")
                        orderDBSource.makeCompletedFully(localId)
                    } catch (e: Exception) {
                        localOrderState = CREATED

                        log.printLog()
                        log.clear()

                        e.printLog()
                    }
                }
            }

            /**
             * The catch above clears the builder, so a fresh one is started for the release line.
             */
            if (log.isEmpty()) {
                log = this.logB.start("getCurrentOrderInFlow")
            }

            log.print("thread's been released after calculate all changes")

            return log
        }

        /**
         * Turns the pure price into the payable price. A cash discount is a fixed amount, any
         * other type a percentage of the pure price; the balance used is capped at the pure price
         * minus discount; the penalty is added and the result floored at 0. Example: pure 20000,
         * 10% off gives 2000, balance 5000 of 18000, penalty 1000, total 14000.
         */
        fun calculateWithUser(
            updated: Boolean,
            logB: StringBuilder
        ): Boolean {
            var updated1 = updated

            logB.print("calculateWithUser::updated", updated1)

            var discount = 0.0

            // A zero discount leaves any existing DISCOUNT row as it is.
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
                // The balance row never exceeds what is left after the discount; if that remainder
                // is negative, the balance goes negative too.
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

            totalPrice = max(0.0, totalPurePrice + userPenalty - discount - balance)

            // A change in the payable price alone is enough to force a database write.
            if (totalPrice != previousTotalPrice) {
                updated1 = true
            }

            previousTotalPrice = totalPrice

            logB.print("calculateWithUser::updated", updated1)
            logB.print("calculateWithUser::previousTotalPrice", previousTotalPrice)

            return updated1
        }

        /**
         * totalDistance is in metres; totalPurePrice is the fare before discount, balance and
         * penalty, and totalPrice the fare after them.
         */
        var totalDistance = 0.0
        var totalPurePrice = 0.0
        var totalPrice = 0.0

        /**
         * Payable price of the previous calculateWithUser call, used only to detect a change.
         */
        private var previousTotalPrice = 0.0

        /**
         * User fields are reloaded from the order on every emission in handleCurrentOrder, so a
         * server-side change applies on the next calculation.
         */
        private var userBalance = 0.0

        var useBalance = false

        var userPenalty = 0.0

        var userDiscount = 0.0
        /**
         * Any value other than "cash" makes userDiscount a percentage.
         */
        var userDiscountType: String = "cash"

        /**
         * Counts waiting-state locations moving at 15 km/h or more since the waiting anchor was
         * set; three of them plus 20 m of movement switch the order to in process.
         */
        var waitingSpeedTick = 0

        /**
         * Position where the current waiting period started; movement is measured from it.
         */
        var waitingStartedLocation: android.location.Location? = null

        /**
         * Sum of waiting charges so far, stored with the order.
         */
        var waitingPrice = 0.0

        /**
         * Rows billed to the customer; for destination orders these start as the quoted rows.
         */
        var priceDetails = ArrayList<PriceDetail>()
        /**
         * Driven DRIVING rows of a destination order, kept apart until calculateAllChanges decides
         * whether they replace the quote.
         */
        var localPriceDetails = ArrayList<PriceDetail>()

        /**
         * Set when a pricing step finds the totals not yet loaded; every step is skipped until
         * handleCurrentOrder clears it after loading an order.
         */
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

                    // previousTime holds the last processed location's timestamp, so a quiet GPS
                    // for 3 s or more with nothing queued triggers a repeat of the last known
                    // location, which keeps waiting time and state checks running.
                    if (currentTime - previousTime >= 3000 && locationQueue.isEmpty() && id != null &&
                        (state == DRIVER_ARRIVED || state == IN_PROCESS || state == WAITING)
                    ) {
                        val lastLocation = DomainState.lastLocation

                        log.dLog("DomainState.lastLocation", lastLocation)

                        if (lastLocation != null) {
                            synchronized(locationQueue) { locationQueue.addLast(lastLocation) }
                        }
                    }

                    log.printLog()

                    // The check runs every 3 s, so at most one location is re-queued per period.
                    delay(3000)
                }
            }

            // Processes queued locations one at a time
            calculationScope.launch {
                while (true) {
                    if (locationQueue.isNotEmpty()) {
                        // The poll takes the queue monitor only briefly; pricing runs outside it,
                        // and continue drains the queue without waiting.
                        synchronized(locationQueue) { locationQueue.pollFirst() }?.let { calculateOrder(it) }
                        continue
                    }

                    delay(1000)
                }
            }
        }

        /**
         * Each newOrder event is decoded once into a UI model and once into an entity; the entity
         * is then shown for a limited window by listenNewOrderBody. The try covers only
         * registering the handler.
         */
        override fun listenNewOrder(onEmit: (UIOrder) -> Unit) {
            try {
                socketSource.on(1, "newOrder") { args ->
                    args?.let {
                        val time = it.getString("time")
                        val data = it.getString("data")
                        val response = decoder.decodeFromString<OrderResponse>(data)

                        val uiOrder = response.toUI()

                        val order = response.toEntity()

                        // The order's time comes from the event's time field rather than the
                        // device clock; the display window is measured from it.
                        order.time = formatToLongDate(time, TaxiUtils.server)

                        logB.start("listenNewOrder").dLog("order", order).printLog()

                        // Only one new order is shown at a time: the previous one's display
                        // coroutine is cancelled before the new one is launched.
                        newOrderJob?.cancel()
                        newOrderJob =
                            newOrderScope.launch { listenNewOrderBody(this, order, onEmit, uiOrder) }
                    }
                }
            } catch (e: Exception) {
                newOrderJob?.cancel()
                e.printStackTrace()
            }
        }

        /**
         * Forwards the order id and new price from the event's data object; nothing is stored
         * here.
         */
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

        /**
         * updatedOrder events are emitted to the UI first and then written to the database;
         * changedOrder events only act on cancellation.
         */
        override fun listenOrder(onEmit: (UIOrder?) -> Unit) {
            try {
                socketSource.on(1, "updatedOrder") { args ->
                    args?.let {
                        val time = it.getString("time")
                        val data = it.getString("data")
                        val response = decoder.decodeFromString<OrderResponse?>(data)

                        onEmit(response?.toUI())

                        val entity = response?.toEntity()?.apply {
                            this.time = formatToLongDate(time, TaxiUtils.server)
                        }

                        if (entity != null) {
                            // runBlocking keeps the socket callback thread waiting until the
                            // database write has finished.
                            runBlocking(Dispatchers.IO) {
                                updateOrderState(
                                    entity,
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

                        // A cancelled order is deleted from the database by its server order id;
                        // other states are ignored.
                        if (state == "cancelled") {
                            runBlocking(Dispatchers.IO) {
                                deleteOrderById(data)
                            }
                        }
                    }
                }
            } catch (_: Exception) {

            }
        }

        /**
         * The message's receive time comes from the event's time field, not from the device clock.
         */
        override fun listenNewMessage(onEmit: (Message?) -> Unit) {
            try {
                socketSource.on(1, "newMessage") { args ->
                    args?.let {
                        val time = it.getString("time")
                        val data = it.getString("data")
                        val message =
                            decoder.decodeFromString<MessageResponse?>(data)?.toMessage()?.copy(receiveTime = time.toTime())

                        onEmit(message)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override suspend fun fetchOrderById(id: String) {

        }

        /**
         * Retries every 3 s until connect returns true or the calling coroutine is cancelled; for
         * example, two failed attempts delay about 6 s.
         */
        override suspend fun checkSocket() {
            while (!socketSource.connect() && coroutineContext.isActive)
                delay(3000)
        }

        override fun disconnectSocket() {
            socketSource.disconnectSocket(1)
        }

        /**
         * A null stored value maps to BUSY.
         */
        override fun getLocalDriverState(): Flow<DriverLocalState> {
            return LocalDriverStateFlow(datastoreSource.getIsActive())
        }

        /**
         * The next point is stored as a JSON string and decoded on each emission; null passes
         * through as null.
         */
        override fun getNextPointLatLong(): Flow<Location?> {
            return datastoreSource.nextPointLatLongSerialized
                .map { it?.let { serialized -> decoder.decodeFromString<Location>(serialized) } }
        }

        /**
         * Cold flow: each collection emits Loading, then Success with the response data or the
         * error state produced from the exception.
         */
        override fun reachedToPoint(orderId: String, index: Int): Flow<UIState<String?>> {
            return flow {
                try {
                    emit(UIState.Loading())
                    val response = orderSource.reached(orderId, index)
                    emit(UIState.Success(response.data))
                } catch (e: Exception) {
                    emit(e.error())
                }
            }
        }

        /**
         * Reads from the local database only; Fail means there is no current order id or no row
         * for it.
         */
        override suspend fun getCurrentOrder(): UIState<UIOrder> {
            try {
                val orderId = CurrentOrder.id ?: return UIState.Fail()

                val ordersFlow = orderDBSource.getById(orderId) ?: return UIState.Fail()

                return UIState.Success(ordersFlow.toUI())
            } catch (e: Exception) {
                return e.error()
            }
        }

        /**
         * Resets every per-order field under myLock so no total, row or band from the previous
         * order reaches the next one; CurrentOrder's timestamps are reset here as well.
         */
        fun clear(logB: StringBuilder) {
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

                // Setting previousTime to now makes the idle loop wait at least 3 s before
                // re-queuing a location.
                previousTime = System.currentTimeMillis()

                runBlocking {
                    // Locations still queued from the previous order are discarded so they are not
                    // priced into the next one.
                    synchronized(locationQueue) { locationQueue.clear() }
                }
            }

            logB.print("clear::thread's been released after clear")
        }

        /**
         * Failures are ignored.
         */
        override suspend fun setFCMToken(token: String) {
            try {
                profileSource.setFCMToken(FcmTokenRequest(fcmToken = token))
            } catch (_: Exception) {

            }
        }

        override fun canVibrate(): Flow<Boolean> {
            return datastoreSource.canVibrate
        }

        /**
         * Each emission is converted to the UI model; null means no new order.
         */
        override fun getNewOrderFromDatabase(): Flow<UIOrder?> {
            return orderDBSource.getNewestOrders()
                .map { it?.toUI() }
        }

        override suspend fun setHasNewMessage(hasNewMessage: Boolean) {
            datastoreSource.setHasNewMessage(hasNewMessage)
        }

        /**
         * On every emission each station's orders are counted with a separate database query;
         * stations with at least one order are converted with checkOrderDiscount and carry the
         * count.
         */
        override fun getStations(): Flow<List<Station>> {
            return stationDBSource.getAll()
                .map { stations ->
                    stations.map {
                        val orderCount = orderDBSource.getCountByStationId(it.id)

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

        /**
         * Failures are ignored, so the caller cannot tell whether the join request reached the
         * server.
         */
        override suspend fun joinStation(id: String, isJoin: Boolean) {
            try {
                stationSource.joinStation(
                    request = JoinStationRequest(
                        stationId = id,
                        isJoin = isJoin
                    )
                )
            } catch (e: Exception) {

            }
        }

        /**
         * Changes the price in the local database only.
         */
        override suspend fun setOrderPrice(orderId: String, price: Double) {
            orderDBSource.setOrderPrice(orderId, price)
        }

        /**
         * One pricing step for one location. It reads a single snapshot of CurrentOrder, resolves
         * city and plan, measures new metres, updates waiting time and charges it when waiting
         * ends, and in process bills metres per tier and band. It then applies user adjustments
         * and saves the order when something changed. Errors are logged and never rethrown.
         */
        internal suspend fun calculateOrderBody(logB: Ref.ObjectRef<StringBuilder>, location: android.location.Location) {
            // Copied once so every decision in this step uses the same state and timestamps even
            // if CurrentOrder changes meanwhile.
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
            // A destination order with no pure price, or any order without rows, means totals have
            // not been loaded yet; skipping avoids saving empty totals over the stored ones.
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
            // The first location only becomes the origin, so it adds 0 m.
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

                // Snapshot of city and price before loadCity, used to detect a city or rate change
                // and to flush old metres at the old rate.
                val currentCity = city
                val currentCityPrice = price
                val outOfCity = loadCity(location, currentCity?.id)
                var realOutOfCity = outOfCity
                // When no polygon contains the location, the previous city is kept but the
                // location counts as out of city; if there was none, city stays null.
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

                // A known plan is reloaded only when the city id changed; a missing plan is loaded
                // whenever a city exists. With no city at all, plan stays null.
                if (city == null || plan != null) {
                    if (city?.id != currentCity?.id) plan = planDBSource.getPlanCity(planId, city!!.id)
                } else {
                    plan = planDBSource.getPlanCity(planId, city!!.id)
                }

                // No tariff means nothing can be priced, so the step ends without saving.
                if (plan == null) {
                    dLog(logB.element, "plan", plan)
                    return
                }
                dLog(logB.element, "plan", plan)

                // Only locations taken at or after the moment the current state began add
                // distance, and only those advance the origin; DRIVER_ARRIVED uses its arrival
                // time, IN_PROCESS its start time and every other state waitingAt. Example:
                // arrival at 1000 and a location at 900 add 0 m.
                var newDistance = if (previousLocation != location) {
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

                // When the free distance is just passed, the free metres are subtracted from the
                // accumulated distance, floored at 0. Example: 1 free km and 1150 m accumulated
                // leave 150 m to bill.
                if (totalDistance <= plan!!.freeStarterKm * 1000)
                    free = true
                else if (free) {
                    free = false
                    distance -= (plan!!.freeStarterKm * 1000)
                    distance = max(0.0, distance)
                }

                print(logB.element, "free", free)
                print(logB.element, "distance", distance)

                // While the driver waits for the customer, only the time past the plan's free
                // waiting minutes counts. Example: 3 free minutes and arrival 5 minutes ago give
                // 120,000 ms.
                if (state == OrderState.DRIVER_ARRIVED) {
                    if (driverArrivedAt == -1L) {
                        updated = true
                        print(logB.element, "driverArrivedAt was -1, it's been set to currentTime")
                        print(logB.element, "updated's been set to true")
                    }
                    // An unrecorded arrival time (-1) counts from now, so waiting starts at 0 and
                    // the order is marked for saving.
                    val waitingStartedTime = if (driverArrivedAt == -1L) currentTime else driverArrivedAt
                    print(
                        logB.element, "freeWaitingTime",
                        logTimMinutes((1000L * (plan!!.freeWaitingTime * 60)).toLong())
                    )
                    // freeWaitingTime is in minutes, converted to milliseconds for the comparison.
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
                    // This branch runs from the second waiting step on; the first step after
                    // entering WAITING takes the else branch below.
                    if (localOrderState == OrderState.WAITING) {
                        // The local copy becomes now and is saved with the order, since the update
                        // calls receive this waitingAt.
                        if (waitingAt == -1L) {
                            updated = true
                            print(logB.element, "waitingAt was -1, it's been set to currentTime")
                            print(logB.element, "updated's been set to true")
                            waitingAt = currentTime
                        }
                        val waitingStartedTime = waitingAt
                        dLog(logB.element, "waitingStartedLocation", waitingStartedLocation)
                        // The anchor is the origin at the first location taken after waiting
                        // began.
                        if (waitingStartedLocation == null && location.time >= waitingStartedTime) {
                            waitingStartedLocation = previousLocation
                            waitingSpeedTick = 0
                        }
                        // A repeated location with no new distance does not count toward leaving
                        // the waiting state.
                        if (waitingStartedLocation != null && location.time > waitingStartedTime && newDistance != 0.0) {
                            print(logB.element, "hasSpeed", location.hasSpeed())
                            print(logB.element, "speed", location.speed)
                            print(logB.element, "waitingSpeedTick", waitingSpeedTick)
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
                                    // Speed alone is not enough; the car must also be at least 20
                                    // m from the anchor before the order becomes in process.
                                    if (waitingDistance >= 20) {
                                        updated = true
                                        updatedState = OrderState.IN_PROCESS.value
                                        print(logB.element, "updatedState's been set to inProcess")
                                        print(logB.element, "updated's been set to true")
                                    }
                                }
                            } else {
                                // Without a speed reading, 20 m of movement from the anchor is
                                // enough.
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
                        // Waiting in this state is measured from waitingAt with no free minutes
                        // deducted.
                        waitingDuration = (currentTime - waitingStartedTime)
                        print(logB.element, "waitingDuration", logTimMinutes(waitingDuration))
                    } else {
                        // First step after entering WAITING: duration runs from waitingAt to the
                        // location's time, and the anchor is set here; an older location changes
                        // nothing.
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
                // Leaving WAITING clears the anchor and tick count so a later waiting period
                // starts fresh.
                if (state != OrderState.WAITING) {
                    waitingStartedLocation = null
                    waitingSpeedTick = 0
                }
                // Waiting is charged once, on the first step after leaving the arrived or waiting
                // state, then zeroed so it is not charged again.
                if (waitingDuration != 0L && (state != OrderState.DRIVER_ARRIVED && state != OrderState.WAITING) && (localOrderState == OrderState.DRIVER_ARRIVED || localOrderState == OrderState.WAITING)) {
                    print(logB.element, "waiting time calculation")
                    print(logB.element, "waitingPrice was", waitingPrice)
                    print(logB.element, "totalPurePrice was", totalPurePrice)
                    // Per-minute price; example: 90,000 ms at 500 gives 1.5 × 500 = 750.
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
                        price = plan!!.waitingPrice,
                        addToDuration = waitingDuration
                    )
                    waitingDuration = 0
                }

                // A gap of 2 s or more since the previous location lowers the flush threshold
                // below from 100 m to 10 m.
                val forceCalculation = (location.time - previousTime) >= 2000
                print(logB.element, "forceCalculation", forceCalculation)
                print(logB.element, "localOrderState was", localOrderState.value)
                // Updated only after the transition checks above, which need the previous step's
                // state.
                localOrderState = state
                print(logB.element, "orderState it", localOrderState.value)
                print(logB.element, "previousTime was", logTime(previousTime))
                // previousTime follows the location's own time, not the wall clock.
                previousTime = location.time
                print(logB.element, "previousTime is", logTime(previousTime))
                // Distance and money accrue only in process; other states only track waiting.
                if (localOrderState == OrderState.IN_PROCESS) {
                    totalDistance += newDistance
                    // Milliseconds since local midnight, compared with the band bounds.
                    val systemTime = (location.time + TaxiUtils.timeZoneOffset) % MILLIS_IN_DAY
                    // The local price shadows the field until it is copied into this.price.
                    var (price, fromHour, toHour, fromDistance) = getCurrentKMPrice(
                        realOutOfCity,
                        systemTime,
                        totalDistance / 1000 - plan!!.freeStarterKm,
                        logB.element
                    )
                    this.price = price
                    print(logB.element, "price", price)
                    print(logB.element, "fromHour", fromHour)
                    print(logB.element, "toHour", toHour)
                    print(logB.element, "fromDistance", fromDistance)
                    // During the free distance the metres are only accumulated; the step that ends
                    // it trims them.
                    if (free) {
                        distance += newDistance
                        print(logB.element, "distance", distance)

                    } else {
                        print(logB.element, "previousPrice", currentCityPrice)
                        // Pending metres are flushed at the previous rate whenever the zone, city,
                        // price, band or tier changed, so each metre is billed at the rate in
                        // force when it was driven.
                        if (distance != 0.0) {
                            var needChange = true
                            // Staying in the same zone with equal city, price, band start and tier
                            // is the only case that keeps accumulating.
                            if (realOutOfCity == wasOutOfCity) {
                                if (city?.id == currentCity?.id && price == currentCityPrice && fromHour == previousFromHour && fromDistance == previousFromDistance) needChange =
                                    false
                            }
                            if (needChange) {
                                // For destination orders the driving charge goes only to the local
                                // tally and not into the pure price.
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
                        // Tier tables are chosen by the zone of the previous step; the band's base
                        // price here shadows the looked-up price, so later code uses this.price.
                        val (price, prices) = when {
                            wasOutOfCity -> {
                                val index = plan!!.cityOuterPerKmPriceByTime.indexOfFirst {
                                    it.fromHour <= systemTime && systemTime < it.toHour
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
                                    it.fromHour <= systemTime && systemTime < it.toHour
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
                        // toMutableList makes a new list, so the base price inserted as a tier at
                        // 0 km never changes the plan; it bills the kilometres before the first
                        // listed tier.
                        prices.add(0, EntityPlanCity.ByKm(price, 0.0))
                        var priceByKM = prices
                        var newDistance2 = newDistance / 1000.0
                        // Distances here are in km, totalDistance and newDistance in metres
                        var total = (totalDistance - newDistance) / 1000 - plan!!.freeStarterKm
                        // Last tier reached before this step; when the pre-step total is below 0
                        // km no tier matches and the whole step goes to normal accumulation.
                        var index = priceByKM.indexOfLast { total >= it.distance }
                        if (index >= 0) {
                            // For each tier start this step crosses, the part up to that start is
                            // billed at the lower tier's price as its own row. Example: tiers (0,
                            // 3000) and (5, 2500), 4.8 km before and 0.5 km now bill 0.2 × 3000 =
                            // 600, leaving 0.3 km.
                            for (i in (index + 1) until priceByKM.size) {
                                val nextDistance = priceByKM[i]
                                if (total + newDistance2 < nextDistance.distance) break
                                val currentDistance = priceByKM[i - 1]
                                // The base tier uses a null fromDistance so its rows match those
                                // keyed from getCurrentKMPrice, which reports null below the first
                                // tier.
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
                                // The billed part leaves the step, and total moves to the crossed
                                // tier start.
                                newDistance2 -= (nextDistance.distance - total)
                                total += (nextDistance.distance - total)
                            }
                            // Only the part beyond the last crossed tier start, back in metres, is
                            // accumulated below.
                            newDistance = newDistance2 * 1000
                        }
                        distance += newDistance
                        print(logB.element, "distance", distance)
                        // Flush when more than 100 m is pending, or at least 10 m after a gap of 2
                        // s or more. Example: 120 m at 3000 bills 360.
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
                    // The band and tier just used become the keys for the next step's change check
                    // and flush.
                    previousFromHour = fromHour
                    previousToHour = toHour
                    previousFromDistance = fromDistance
                }
                // Updated only after pricing, which compared against the previous zone.
                wasOutOfCity = realOutOfCity
                print(logB.element, "totalDistance", totalDistance)
                // User adjustments also run on steps that did not move, so a changed balance or
                // discount is saved.
                updated = calculateWithUser(updated, logB.element)
                print(logB.element, "updated", updated)
                print(logB.element, "updatedState", updatedState)
                print(logB.element, "totalPrice", totalPrice)
                print(logB.element, "totalPurePrice", totalPurePrice)
                print(logB.element, "totalDistance", totalDistance)
                dLog(logB.element, "priceDetails", priceDetails)
                dLog(logB.element, "localPriceDetails", localPriceDetails)
                // The saved state is the one set by the movement check when present, otherwise the
                // state used in this step.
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
                                forceUpdate = false
                            )
                        }
                    } catch (e: Exception) {
                        printLog(logB.element)
                        logB.element.clear()
                        printLog(e)
                    }
            } catch (e: Exception) {
                // Any error drops this step's results unsaved; the partial log is printed before
                // the exception.
                if (logB.element.isNotEmpty()) {
                    uz.unical.log.printLog(logB.element)
                    logB.element.clear()
                }
                uz.unical.log.printLog(e)
            }
        }

        /**
         * Initialize or clear local variables and references which related to [CurrentOrder]
         */
        internal suspend fun handleCurrentOrder(
            log: Ref.ObjectRef<StringBuilder>, order: EntityOrder?
        ) {
            log.element.dLog("order", order)
            // Without a current order both CurrentOrder and the pricing fields are reset.
            if (order == null) {
                CurrentOrder.clear()
                clear(log.element)
            } else {
                // Clear runs before orderId is reassigned, and before CurrentOrder takes this
                // order's times (clear resets them), so fields left from a previous order are never
                // carried into this one.
                if (orderId != order.localId) {
                    log.element.print("orderId doesn't equal to entity local id")
                    clear(log.element)
                    orderId = order.localId
                }
                CurrentOrder.set(
                    id = order.localId,
                    planId = order.planId,
                    driverArrivedAt = order.driverArrivedAt,
                    waitingAt = order.waitingAt,
                    inProcessAt = order.inProcessAt,
                    cancelledAt = order.cancelledAt,
                    completedAt = order.completedAt,
                    state = OrderState.getOrderState(order.state),
                    noDestination = order.type == "noDestination",
                )
                val orderState = CurrentOrder.state
                val noDestination = CurrentOrder.isNoDestination

                // Balance, penalty and discount are reloaded on every emission so the next
                // calculation uses the server's latest values.
                useBalance = order.useBalance
                // Assign user details
                userBalance = order.userBalance ?: 0.0
                userPenalty = order.userPenaltyAmount ?: 0.0
                userDiscount = order.userDiscount ?: 0.0
                userDiscountType = order.userDiscountType ?: "cash"
                log.element.print("driverRatedAt was", logTime(driverRatedAt))
                driverRatedAt = order.driverRatedAt
                log.element.print("driverRatedAt is", logTime(driverRatedAt))
                log.element.print("order.completed", order.completed)
                log.element.print("localOrderState", localOrderState.value)
                log.element.print("order.state", order.state)
                if (order.state != OrderState.CANCELLED.value &&
                    order.state != OrderState.COMPLETED.value
                ) {
                    // Order with a destination
                    if (!noDestination) {
                        // If there is no active plan
                        if (plan == null) {
                            // The driven tally is restored only while no plan is loaded, which
                            // after clear means the first emission for this order.
                            localPriceDetails = order.localPriceDetails as? ArrayList<PriceDetail>
                                ?: arrayListOf()
                        }
                        // No price details yet, so they should be loaded
                        if (priceDetails.isEmpty()) {
                            log.element.print("order has destination && totalPrice is 0")
                            loadForSimpleOrder(order)
                        } else {
                            // Take price details from the order and sum up the pure price
                            synchronized(myLock) {
                                priceDetails = ArrayList(order.priceDetails)
                                totalPurePrice = 0.0
                                priceDetails.forEach {
                                    // Only DRIVING, WAITING, START and PLACE rows count toward the
                                    // pure price, so DISCOUNT and BALANCE rows stay out; example:
                                    // DRIVING 12000, START 3000 and DISCOUNT 2000 give 15000.
                                    if (it.type == PriceDetailType.DRIVING.value ||
                                        it.type == PriceDetailType.WAITING.value ||
                                        it.type == PriceDetailType.START.value ||
                                        it.type == PriceDetailType.PLACE.value
                                    ) {
                                        totalPurePrice += it.total
                                    }
                                }
                            }
                        }
                    } else if (noDestination && plan == null) {
                        log.element.print("order dosnt have destination && plan is null")
                        loadForNoDestinationOrder(order)
                    }
                } else if (order.state == OrderState.COMPLETED.value) {
                    // if order state is completed, order should be completed in DB
                    // that is why missing updates should be calculated
                    if (localOrderState.value != order.state && !order.completed) {
                        log.element.print("order is completed, the last calculation")
                        if (priceDetails.isEmpty()) {
                            log.element.print("priceDetails: empty")
                            log.element.print("orderDBSource.makeCompletedFully")
                            // With no rows there is nothing to settle, so the order is only marked
                            // complete.
                            orderDBSource.makeCompletedFully(order.localId)
                        } else {
                            // calculating missing updates
                            log.element = calculateAllChanges(
                                localId = order.localId,
                                state = order.state,
                                destinationLocation = order.destinationLocations.lastOrNull(),
                                isPriceLocked = order.isPriceLocked,
                                logB = log.element,
                            )
                        }
                        // Remembering the completed state makes later emissions of the same order
                        // skip the settlement.
                        localOrderState = orderState
                    }
                }
                // Cleared after every non-null order, so pricing resumes on the next queued
                // location.
                waitForOrder = false
            }
        }

        /**
         * An empty id emits a single null; otherwise the order's database flow is followed until
         * transformLatest cancels it for a new id.
         */
        suspend inline fun emitCurrentOrder(
            collector: FlowCollector<EntityOrder?>,
            id: String,
        ) {
            val flowOfOrder = if (id == "")
                flowOf(null)
            else
                orderDBSource.getByIdInFlow(id)
            collector.emitAll(flowOfOrder)
        }

        /**
         * Flow wrapper that sends each order, after handleCurrentOrder has run for it in onEach,
         * through CurrentOrderCollector bound to this repository.
         */
        class CurrentOrderFlow(
            private val upstream: Flow<EntityOrder?>,
            private val base: ServiceRepository.Base,
        ) : Flow<UIOrder?> {

            override suspend fun collect(collector: FlowCollector<UIOrder?>) {
                upstream.collect(CurrentOrderCollector(collector, base))
            }

        }

        /**
         * Turns each stored order into what the screen shows: the order itself while it is active,
         * otherwise the next active order, or a finish marker. It first advances order states
         * under the repository lock.
         */
        class CurrentOrderCollector(
            private val downstream: FlowCollector<UIOrder?>,
            private val base: ServiceRepository.Base,
        ) : FlowCollector<EntityOrder?> {

            override suspend fun emit(value: EntityOrder?) {
                base.logB.start("getCurrentOrderInFlow").let { log ->
                    try {
                        val result = run order@{
                            // An order is finished when absent, cancelled, or completed, rated
                            // (driverRatedAt not -1) and fully completed.
                            val noCurrentOrder = value == null || value.state == OrderState.CANCELLED.value
                                    || (value.state == OrderState.COMPLETED.value
                                    && value.driverRatedAt != -1L && value.completed)
                            // the order state update runs under the repository lock
                            synchronized(base.myLock) {
                                print(log, "thread's been blocked for order update")
                                // State advances run under myLock via runBlocking so they never
                                // interleave with a pricing step.
                                runBlocking { updateCurrentOrderState(log) }
                            }
                            print(log, "thread's been released after order update")
                            print(log, "weHaveDoneAllCalculations", noCurrentOrder)

                            if (!noCurrentOrder) return@order value?.toUI()
                            // The service should finish when the driver's stored state is anything
                            // but ACTIVE.
                            val finishService =
                                base.datastoreSource
                                    .getIsActive()
                                    .take(1).last() != DriverLocalState.ACTIVE.value
                            // The next active order becomes the current id, or an empty id clears
                            // it, which makes getCurrentOrderInFlow switch orders.
                            base.orderDBSource.getActiveOrder().let { nextOrder ->
                                base.datastoreSource.setCurrentOrderId(nextOrder?.localId ?: "")
                                print(dLog(log, "nextOrder", nextOrder), "finishService", finishService)
                                // A UIOrder whose first argument is "finish" is emitted only when
                                // no order is left and the driver is not active.
                                if (nextOrder == null && finishService) {
                                    return@order UIOrder(
                                        "finish", "", "", null, PaymentState.COMPLETED,
                                        null, null, null, null, null, null, null, null, null, false,
                                        null, null, null, null, -1L, -1L, -1L, -1L, null, null, null,
                                        null, null, -1.0f, null, false, null, null, null, null, 0.0,
                                        true, true, null, false, true
                                    )
                                }
                                nextOrder?.toUI()
                            }
                        }
                        result
                    } catch (e: Exception) {
                        printLog(log)
                        log.clear()
                        printLog(e)
                        // Any error sends null downstream after the log is printed.
                        null
                    } finally {
                        printLog(log)
                    }
                }.let { downstream.emit(it) }
            }

            /**
             * Repeatedly moves the waiting order, or otherwise the active order, to the state
             * returned by nextState for its payment type, stamping the change with the current
             * time. It loops until no order applies, a completed and rated order is reached, no
             * next state exists or the next state equals the current one.
             */
            private suspend fun updateCurrentOrderState(log: java.lang.StringBuilder) {
                with(base) {
                    while (true) {
                        // A null stored id stops the loop at once, before any order is looked up.
                        val currentOrderState = datastoreSource
                            .currentOrderId
                            .take(1)
                            .first()
                            .also { output("current order id is $it") }
                        // For a non-empty id the waiting order is preferred, so the order advanced
                        // need not be the one with the stored id.
                        val order = when (currentOrderState) {
                            null -> {
                                printLog(log)
                                return
                            }

                            "" -> orderDBSource.getWaitingOrder()
                                .also {
                                    print(log, "waitingOrder", it)
                                }

                            else -> orderDBSource.getWaitingOrder() ?: orderDBSource.getActiveOrder()
                                .also {
                                    print(log, "waitingOrder/active", it)
                                }
                        }?.takeUnless {
                            // A completed order that the driver has rated is left as it is.
                            it.driverRatedAt > 0 &&
                                    it.currentState == OrderState.COMPLETED &&
                                    it.currentState != OrderState.CANCELLED
                        } ?: return
                        val toState = OrderState.values()
                            .singleOrNull { it.value == order.state }
                            ?.nextState(order.paymentType)
                            ?.also {
                                print(log, "nextState", it)
                            }
                            ?: return
                        val toStateTimestamp = System.currentTimeMillis()
                        // Stops when the next state equals the current one, so the loop cannot
                        // keep rewriting the same state.
                        if (order.state == toState.value) return
                        // Each write is followed by a fresh read in the next iteration, so one
                        // call can advance an order through several states.
                        withContext(Dispatchers.IO) {
                            orderDBSource.setOrderState(
                                order.localId, toState.value, toStateTimestamp
                            ).also {
                                print(log, "update status: $it")
                            }
                        }
                    }

                }

            }

        }

        /**
         * Shows a new order for what is left of its display window. It is skipped if less than the
         * minimum window remains, if the driver already has the maximum number of active orders,
         * or if the active order lacks an id. Otherwise it is inserted, emitted and reported as
         * received, and the new orders are cleared once the window ends.
         */
        suspend fun listenNewOrderBody(
            scope: CoroutineScope,
            entity: EntityOrder,
            onEmit: (UIOrder) -> Unit,
            uiOrder: UIOrder
        ) {
            val displayTime = datastoreSource.orderDisplayTime
            // Display limits default to 10 s minimum and 20 s maximum when none are stored.
            val min = displayTime.first.take(1).last() ?: 10 * 1000L
            val max = displayTime.second.take(1).last() ?: 20 * 1000L
            // Window left after the order's server time; example: an order timed 2 s ago with a 20
            // s maximum gets 18 s and is shown, since 18 s is at least the 10 s minimum.
            val thisDisplayTime = entity.time - System.currentTimeMillis() + max
            val maxOrders = datastoreSource.driverMaxActiveOrders.take(1).last().toInt()
            val ordersCount = orderDBSource.getActiveOrdersCount().toInt()

            makeLog("ServiceRepository::listenNewOrder::${entity.id}::details")
                .start()
                .print("minDisplayTime", min.logTimMinutes())
                .print("maxDisplayTime", max.logTimMinutes())
                .print("displayTime", thisDisplayTime.logTimMinutes())
                .print("maxOrderCount", maxOrders)
                .print("activeOrdersCount", ordersCount)
                .printLog()

            if (thisDisplayTime < min) return
            // Equal counts mean the limit is reached; example: a maximum of 2 with 2 active orders
            // skips the new one.
            if (maxOrders <= ordersCount) return

            // An active order without an id stops the new order from being shown
            val activeOrder = orderDBSource.getActiveOrder()
            if (activeOrder != null && activeOrder.id == null) return
            // The order is stored before it is emitted, so the screen and the database agree.
            orderDBSource.insertIfNotExists(entity)

            "ServiceRepository::listenNewOrder::${entity.id}::details::showed"
                .printLog()

            onEmit(uiOrder)

            // Launched as a child of the display coroutine on IO, so cancelling newOrderJob also
            // cancels a report still in flight; failures are ignored.
            scope.launch(Dispatchers.IO) {
                try {
                    orderSource.markArrived(
                        RequestById(
                            orderId = entity.id!!
                        )
                    )
                } catch (e: Exception) {
                }
            }

            // Cancellation from a newer order ends this delay early, and clearNewOrders below then
            // never runs.
            delay(thisDisplayTime)

            "ServiceRepository::listenNewOrder::${entity.id}::details::removed"
                .printLog()

            // Runs only when the window ran out without a newer order replacing this one.
            orderDBSource.clearNewOrders(
                time = System.currentTimeMillis(),
                maxDisplayTime = max
            )
        }

        /**
         * Stores an order update from the socket and, when no order is current, makes it current
         * so getCurrentOrderInFlow starts following it.
         */
        suspend fun updateOrderState(
            order: EntityOrder,
            response: OrderResponse
        ) {
            order.apply {
                //acceptance counts as notified unless there is no current order and the driver has just accepted
                acceptanceNotified = (
                        CurrentOrder.id != null ||
                                state != OrderState.DRIVER_ACCEPTED.value
                        )
            }
            //Update order in database
            orderDBSource.update(order)
            makeLog("ServiceRepository::updatedOrder").log("order", order)

            // The stored current id drives getCurrentOrderInFlow, so the first updated order
            // becomes the tracked one.
            if(CurrentOrder.id == null) {
                datastoreSource.setCurrentOrderId(response.localId)
            }
        }

        /**
         * Removes the local copy by the server's orderId taken from the event data.
         */
        suspend fun deleteOrderById(json: JSONObject) {
            val orderId = json.getString("orderId")

            //delete the order in the database
            orderDBSource.deleteById(orderId)
        }

        /**
         * Flow mapping stored driver local state values to [DriverLocalState]
         */
        public class LocalDriverStateFlow(
            private val flow: Flow<String?>
        ): Flow<DriverLocalState> {
            override suspend fun collect(collector: FlowCollector<DriverLocalState>) {
                flow.collect(LocalDriverStateCollector(collector))
            }
        }

        /**
         * Collector class for [LocalDriverStateFlow]
         */
        public class LocalDriverStateCollector(
            private val collector: FlowCollector<DriverLocalState>
        ): FlowCollector<String?> {
            /**
             * Stored strings become DriverLocalState through getDriverLocalState, with BUSY when
             * nothing is stored.
             */
            override suspend fun emit(value: String?) {
                val state = value?.let {
                    DriverLocalState.getDriverLocalState(it)
                } ?: DriverLocalState.BUSY
                collector.emit(state)
            }
        }

        /**
         * Next point Flow
         */
        internal class NextPointLatLongFlow(
            private val source: Flow<String?>,
            private val repository: ServiceRepository.Base
        ) : Flow<Location?> {

            override suspend fun collect(collector: FlowCollector<Location?>) {
                source.collect(NextPointLatLongCollector(collector, repository))
            }

        }

        /**
         * Next point collector
         */
        internal class NextPointLatLongCollector<T>(
            private val collector: FlowCollector<Location?>,
            private val repository: ServiceRepository.Base
        ) : FlowCollector<T?> {

            override suspend fun emit(value: T?) {
                val nextPointString = value as String?
                val nextPoint = nextPointString?.let {
                    repository.decoder.decodeFromString<Location?>(nextPointString)
                }
                collector.emit(nextPoint)
            }
        }

        class StationsFlow(
            private val source: Flow<List<StationEntity>>,
            private val base: ServiceRepository.Base
        ) : Flow<List<Station>> {
            override suspend fun collect(collector: FlowCollector<List<Station>>) {
                source.collect(
                    StationsFlowCollector(
                        collector,
                        base
                    )
                )
            }
        }

        class StationsFlowCollector(
            private val collector: FlowCollector<List<Station>>,
            private val base: ServiceRepository.Base
        ) : FlowCollector<List<StationEntity>> {
            override suspend fun emit(value: List<StationEntity>) {
                collector.emit(value.map { entity ->
                    base.decoder.decodeFromString<Station>(entity.data)
                })
            }
        }

        class StationByIdFlow(
            private val source: Flow<StationEntity?>,
            private val base: ServiceRepository.Base
        ) : Flow<Station?> {
            override suspend fun collect(collector: FlowCollector<Station?>) {
                source.collect(
                    StationByIdFlowCollector(
                        collector,
                        base
                    )
                )
            }
        }

        class StationByIdFlowCollector(
            private val collector: FlowCollector<Station?>,
            private val base: ServiceRepository.Base
        ) : FlowCollector<StationEntity?> {
            override suspend fun emit(value: StationEntity?) {
                collector.emit(value?.data?.let { json ->
                    base.decoder.decodeFromString<Station?>(json)
                })
            }
        }

        /**
         * Returns new order as [UIOrder] [Flow]
         */
        internal class NewOrderDatabaseFlow(
            private val source: Flow<EntityOrder?>
        ) : Flow<UIOrder?> {

            override suspend fun collect(collector: FlowCollector<UIOrder?>) {
                source.collect(NewOrderDatabaseCollector(collector))
            }
        }

        /**
         * Class to collect [EntityOrder] values as [UIOrder]
         */
        internal class NewOrderDatabaseCollector<T>(
            private val collector: FlowCollector<UIOrder?>
        ) : FlowCollector<T?> {

            override suspend fun emit(value: T?) {
                collector.emit((value as EntityOrder?)?.toUI())
            }

        }
    }

    // Returns the current order from the local database, or Fail.
    suspend fun getCurrentOrder(): UIState<UIOrder>

    suspend fun setLastCoordinate(location: android.location.Location)

    // Queues the location for pricing only during the arrived, waiting and in-process states.
    suspend fun setCoordinate(location: android.location.Location)

    suspend fun fetchOrderById(id: String)

    // Each collection runs handleCurrentOrder and the state advances for every emitted order, so
    // collecting it twice repeats those side effects.
    fun getCurrentOrderInFlow(): Flow<UIOrder?>

    fun getLocalDriverState(): Flow<DriverLocalState>

    fun getNextPointLatLong(): Flow<Location?>

    fun listenNewOrder(onEmit: (UIOrder) -> Unit)

    fun listenPriceChanged(onEmit: (String, Double) -> Unit)

    fun listenOrder(onEmit: (UIOrder?) -> Unit)

    fun listenNewMessage(onEmit: (Message?) -> Unit)

    // Suspends until the socket connects or the caller is cancelled.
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

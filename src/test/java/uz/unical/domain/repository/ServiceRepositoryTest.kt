/*
 * Runs ServiceRepository's live pricing against a city and plan inserted by hand. Each pricing
 * test stores an order, marks the driver active with that order as current, and starts
 * getCurrentOrderInFlow on an IO scope. It waits until CurrentOrder and priceDetails are loaded,
 * feeds Location fixes through setCoordinate, and polls the database until the price moves.
 * CurrentOrder, DomainState.lastLocation and TaxiUtils settings are static, so the tests cancel
 * their scope and clear or restore these before asserting. One test checks price display with
 * decimals kept.
 */
package uz.unical.domain.repository

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.database.data.EntityCity
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityPlan
import uz.unical.database.data.EntityPlanCity
import uz.unical.database.util.LatLng
import uz.unical.domain.AppGraph
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.OrderType
import uz.unical.domain.data.enums.PriceDetailType
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.ui.order.toUI
import uz.unical.domain.utils.CurrentOrder
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.TaxiUtils

@RunWith(RobolectricTestRunner::class)
class ServiceRepositoryTest {
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        graph = AppGraph()
        // Clears orders left by an earlier graph, so only this test's order can become current.
        runBlocking { graph.orderDB.clear() }
    }

    @After
    fun tearDown() = graph.stop()

    /**
     * Returns the four corners of a square in order, half a degree-span either side of the centre
     * in both latitude and longitude.
     */
    private fun square(lat: Double, lng: Double, half: Double) =
        listOf(LatLng(lat - half, lng - half), LatLng(lat - half, lng + half), LatLng(lat + half, lng + half), LatLng(lat + half, lng - half))

    /**
     * An in-process order of the no-destination type. price, purePrice and driverShare all equal
     * start, with one START price detail. Every milestone up to inProcess is set to inProcessAt,
     * and the later ones are -1.
     */
    private fun order(localId: String, start: Double, inProcessAt: Long) = EntityOrder(
        localId = localId, id = null, type = OrderType.NO_DESTINATION.value, paymentType = "cash",
        paymentState = "pending", state = OrderState.IN_PROCESS.value, cityId = "city", lastCityId = "city",
        planId = "plan", planName = "Start", planFreeWaitingTime = 3.0, sourceLocationLongitude = 69.24,
        sourceLocationLatitude = 41.30, sourceLocationName = "A", destinationLocations = emptyList(),
        price = start, purePrice = start, unstablePrice = 0.0, waitingPrice = 0.0,
        priceDetails = arrayListOf(EntityOrder.PriceDetail(total = start, price = start, fromHour = -1, toHour = -1, type = PriceDetailType.START.value)),
        unstablePriceDetails = emptyList(), localPriceDetails = null, driverShare = start, useBalance = false,
        dontCallMe = false, fromWeb = false, additionalFeatures = null, storePhoneNumber = null, storeName = null,
        storeOrderUUId = null, cityName = "City", userId = null, userFirstName = null, userLastName = null,
        userPhoneNumber = null, userBalance = null, userPenaltyAmount = null, userDiscountType = null,
        userDiscount = null, isForSomeone = false, someoneName = null, someonePhoneNumber = null, employeeId = null,
        employeeFirstName = null, employeeLastName = null, employeePhoneNumber = null, distance = 0.0,
        driverDistance = 0.0, driverDuration = 0f, localCreatedAt = inProcessAt, driverAcceptedAt = inProcessAt,
        driverArrivedAt = inProcessAt, inProcessAt = inProcessAt, waitingAt = -1, completedAt = -1, cancelledAt = -1,
        driverRatedAt = -1, driverCancelComment = null, adminCancelComment = null, userCancelComment = null,
        cancelReasonIds = null, driverRate = 0f, driverRateComment = null, comment = null, isPriceLocked = false
    )

    /** The plan "plan" in "city": start 5000, 2000 a km, 3 free waiting minutes, then 500 a minute. */
    private suspend fun insertPlan(priceByKm: List<EntityPlanCity.ByKm> = emptyList()) {
        // Both polygons are centred on 41.30, 69.24, spanning ±0.1 and ±0.2 degrees. The pickup
        // and every fix below lie inside the inner one, up to 41.3189.
        graph.cityDB.insert(listOf(EntityCity("city", "City", square(41.30, 69.24, 0.1), square(41.30, 69.24, 0.2))))
        graph.planDB.insert(listOf(EntityPlan("plan", "Start", "", emptyList(), false)))
        graph.planDB.insertCities(
            listOf(
                EntityPlanCity(
                    "plan-city", "plan", "city", freeWaitingTime = 3.0, waitingPrice = 500.0, freeStarterKm = 0.0,
                    starterPrice = 5000.0, perKmPrice = 2000.0, cityOuterPerKmPrice = 3000.0,
                    cityOuterStarterPrice = 6000.0, starterPriceByTime = emptyList(),
                    cityOuterStarterPriceByTime = emptyList(), perKmPriceByTime = emptyList(),
                    cityOuterPerKmPriceByTime = emptyList(), priceByKm = priceByKm, cityOuterPriceByKm = emptyList()
                )
            )
        )
    }

    /** Waiting at pickup past the plan's free minutes is charged by the minute once the ride starts. */
    @Test
    fun waitingPastTheFreeMinutesIsChargedWhenTheRideStarts() = runBlocking {
        val repository = graph.serviceRepository
        insertPlan()
        val start = System.currentTimeMillis()
        // The shared time puts driverArrivedAt five minutes back, and the state is set to
        // DRIVER_ARRIVED so that the waiting time counts from that arrival.
        graph.orderDB.insertIfNotExists(order("wait", 5000.0, start - 5 * 60_000).copy(state = OrderState.DRIVER_ARRIVED.value))
        // The active state and current order id are stored before the flow below starts.
        graph.datastore.setIsActive(DriverLocalState.ACTIVE.value)
        graph.datastore.setCurrentOrderId("wait")
        val scope = CoroutineScope(Dispatchers.IO)
        repository.getCurrentOrderInFlow().launchIn(scope)
        // Waits until the order is loaded into CurrentOrder and its price details are built, so
        // the fixes are priced against this order.
        withTimeout(10_000) { while (CurrentOrder.id != "wait" || repository.priceDetails.isEmpty()) delay(50) }
        val fix = Location("gps").apply { latitude = 41.30; longitude = 69.24; time = start }
        DomainState.lastLocation = fix // the driver stands at the pickup (an earlier test's app may have left another place)
        repository.setCoordinate(fix) // 5 minutes since arrival, 3 of them free
        withTimeout(15_000) { while (repository.previousLocation == null) delay(50) } // the tick is being priced
        delay(1000)
        // Starting the ride goes through the database; the running flow carries the new state into
        // CurrentOrder.state, which is awaited next.
        graph.orderDB.setOrderState("wait", OrderState.IN_PROCESS.value, System.currentTimeMillis())
        withTimeout(10_000) { while (CurrentOrder.state != OrderState.IN_PROCESS) delay(50) }
        // A fresh fix at the same spot after the ride has started, so the next price update has no
        // distance to add.
        repository.setCoordinate(Location(fix).apply { time = System.currentTimeMillis() })
        val order = withTimeout(20_000) {
            // Polls until the stored price leaves the start price of 5000.
            while (graph.orderDB.getById("wait")!!.price == 5000.0) delay(200)
            graph.orderDB.getById("wait")!!
        }
        // The scope and CurrentOrder are cleared before the assertions, so a failed assertion
        // cannot leave the collector running into later tests.
        scope.cancel()
        CurrentOrder.clear()
        // Worked example: 5 minutes since arrival minus 3 free leaves 2 minutes at 500, so waiting
        // is 1000 and the price is 5000 + 1000 = 6000, each within 50.
        assertEquals(6000.0, order.price, 50.0)
        assertEquals(1000.0, order.waitingPrice, 50.0)
    }

    /** With two decimals kept, a price shows its whole part and cents as they are. */
    @Test
    fun aPriceKeepsItsCentsWhenDecimalsAreKept() {
        // All three TaxiUtils settings are saved so that the finally block restores them for later
        // tests.
        val settings = Triple(TaxiUtils.roundPrice, TaxiUtils.filterEnabled, TaxiUtils.showDetailedSummary)
        // Only roundPrice changes, to -2; filterEnabled and showDetailedSummary keep their saved
        // values.
        TaxiUtils.updateSettings(-2, settings.second, settings.third)
        try {
            // The order's start price of 12.79 becomes the UI price; the !! is there because that
            // field is nullable.
            assertEquals(12.79, order("cents", 12.79, 0).toUI().price!!, 0.0001)
        } finally {
            TaxiUtils.updateSettings(settings.first, settings.second, settings.third)
        }
    }

    /** A fix that passes the plan's 1 km tier is billed at 2000 a km up to 1 km and at 1000 a km past it. */
    @Test
    fun aFixAcrossADistanceTierIsSplitAtTheTier() = runBlocking {
        val repository = graph.serviceRepository
        // Same plan, with one ByKm tier added.
        insertPlan(listOf(EntityPlanCity.ByKm(1000.0, 1.0)))
        val start = System.currentTimeMillis()
        // The ride has been in process for one minute when the fixes begin.
        graph.orderDB.insertIfNotExists(order("tier", 5000.0, start - 60_000))
        graph.datastore.setIsActive(DriverLocalState.ACTIVE.value)
        graph.datastore.setCurrentOrderId("tier")
        val scope = CoroutineScope(Dispatchers.IO)
        repository.getCurrentOrderInFlow().launchIn(scope)
        withTimeout(10_000) { while (CurrentOrder.id != "tier" || repository.priceDetails.isEmpty()) delay(50) }
        // 50 m, 50 m (billed at 2000 a km: 200), then 2 km in one fix: 0.9 km at 2000 and 1.1 km at 1000
        listOf(0.0 to 0, 0.00045 to 10_000, 0.0009 to 20_000, 0.0189 to 140_000).forEach { (north, ms) ->
            val fix = Location("gps").apply { latitude = 41.30 + north; longitude = 69.24; time = start + ms }
            // Each fix is also stored as the last known location before being priced.
            DomainState.lastLocation = fix
            repository.setCoordinate(fix)
            // Waits until the repository has taken this fix as its previous location, so the fixes
            // are priced one at a time and in order.
            withTimeout(15_000) { while (repository.previousLocation?.latitude != fix.latitude) delay(50) }
        }
        // The first two legs alone give 5200, so passing 7000 shows the 2 km leg (120 s after the
        // previous fix) has been priced.
        withTimeout(20_000) { while (graph.orderDB.getById("tier")!!.price < 7000.0) delay(200) }
        // Gives any update still in progress time to land before the final read.
        delay(1500)
        val price = graph.orderDB.getById("tier")!!.price
        scope.cancel()
        CurrentOrder.clear()
        // Worked example: 0.0189 degrees north is about 2.1 km. The first 1 km costs 2000 a km
        // (200 + 1800) and the last 1.1 km costs 1000 a km (1100), so the price is 8100 within 50.
        assertEquals(5000.0 + 200 + 1800 + 1100, price, 50.0)
    }
}

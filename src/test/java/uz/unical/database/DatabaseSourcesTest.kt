/*
 * Exercises the Room sources the app injects, over the database DatabaseModule builds for a
 * Robolectric application. setUp opens the database and wraps its order DAO. tearDown closes it
 * and resets MainDatabase's static instance, so each test starts from an empty database. The tests
 * cover column converters round-tripping list fields, row flows that emit on updates and end on
 * delete, merge rules when the server refreshes orders, expiry of order offers by time, and then
 * single selection, soft deletion, ordering, unread counts and replace-on-insert in the other
 * tables.
 */
package uz.unical.database

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uz.unical.database.data.EntityCity
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityPlan
import uz.unical.database.data.EntityPlanCity
import uz.unical.database.data.EntityReason
import uz.unical.database.data.TableNews
import uz.unical.database.data.order.StationEntity
import uz.unical.database.di.DatabaseModule
import uz.unical.database.source.CityDBSource
import uz.unical.database.source.NewsDBSource
import uz.unical.database.source.OrderDBSource
import uz.unical.database.source.PlanDBSource
import uz.unical.database.source.ReasonDBSource
import uz.unical.database.source.StationDBSource
import uz.unical.database.util.LatLng

/**
 * The database as DatabaseModule builds it, used through the DB sources the app injects.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseSourcesTest {

    /**
     * A plain module instance with no Hilt; its provider methods are called directly.
     */
    private val module = DatabaseModule()
    private lateinit var db: MainDatabase
    private lateinit var orders: OrderDBSource

    @Before
    fun setUp() {
        db = module.mainDB(RuntimeEnvironment.getApplication())
        // Only the order source is shared by the tests; each other source is built inside the test
        // that uses it, over the same db.
        orders = OrderDBSource.Base(module.orderDao(db))
    }

    @After
    fun tearDown() {
        // Closing alone would leave the closed database in MainDatabase's static field; the
        // reflection below clears it.
        db.close()
        // MainDatabase keeps one instance per process; each test gets a fresh app and file.
        MainDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Builds a complete order in which only the id, state, creation time and destinations vary.
     * The list fields (destinations, price details, features, cancel reasons) are filled so that
     * the converters are exercised. The milestone timestamps start at -1, and driverRate is -1f.
     */
    private fun order(
        localId: String,
        state: String,
        localCreatedAt: Long = 1_000L,
        destinations: List<EntityOrder.Location> = listOf(EntityOrder.Location("Airport", 69.2, 41.3)),
    ) = EntityOrder(
        localId = localId, id = null, type = "simple", paymentType = "cash", paymentState = "pending",
        state = state, cityId = "c1", lastCityId = "c1", planId = "p1", planName = "Start",
        planFreeWaitingTime = 3.0, sourceLocationLongitude = 69.0, sourceLocationLatitude = 41.0,
        sourceLocationName = "Home", destinationLocations = destinations, price = 15000.0,
        unstablePrice = 0.0, waitingPrice = 0.0,
        priceDetails = listOf(EntityOrder.PriceDetail(15000.0, 15000.0, 3.5, 600, 0, 24, null, "c1", "City", null, null, true, "start")),
        unstablePriceDetails = emptyList(), localPriceDetails = null, driverShare = 0.0, useBalance = false,
        dontCallMe = false, fromWeb = false, additionalFeatures = listOf(EntityOrder.Feature("f1", "Baggage", 2000f)),
        storePhoneNumber = null, storeName = null, storeOrderUUId = null, cityName = "City", userId = "u1",
        userFirstName = "Ali", userLastName = null, userPhoneNumber = "998901234567", userBalance = 0.0,
        userPenaltyAmount = 0.0, userDiscountType = null, userDiscount = null, isForSomeone = false,
        someoneName = null, someonePhoneNumber = null, employeeId = null, employeeFirstName = null,
        employeeLastName = null, employeePhoneNumber = null, distance = 0.0, driverDistance = 0.0,
        driverDuration = 0f, localCreatedAt = localCreatedAt, driverAcceptedAt = -1, driverArrivedAt = -1,
        inProcessAt = -1, waitingAt = -1, completedAt = -1, cancelledAt = -1, driverRatedAt = -1,
        driverCancelComment = null, adminCancelComment = null, userCancelComment = null,
        cancelReasonIds = listOf("r1"), driverRate = -1f, driverRateComment = null, comment = null,
        isPriceLocked = false,
    )

    @Test
    fun orderStateChangeReachesTheObservedOrderAndTheSyncQueue() = runBlocking {
        // The three assertions below read list fields back from the stored row, so each converter
        // must round-trip its value.
        orders.insert(order("L1", "driverAccepted"))
        val stored = orders.getById("L1")!!
        assertEquals("Airport", stored.destinationLocations.single().name)
        assertEquals(listOf("r1"), stored.cancelReasonIds)
        assertEquals(2000f, stored.additionalFeatures!!.single().price)
        // a server-shaped row (lastUpdatedTime == lastSyncedTime) waits for no upload
        assertTrue(orders.getRange().first().isEmpty())

        // The timeout turns a missing emission into a failure instead of a hang.
        withTimeout(10_000) {
            // An unlimited channel never suspends the collector on send, so no emission is lost
            // while the test is busy.
            val seen = Channel<EntityOrder?>(Channel.UNLIMITED)
            // The channel is closed only after the flow completes; this is what lets toList below
            // return.
            launch { orders.getByFlowUntilNull("L1").collect { seen.send(it) }; seen.close() }
            assertEquals("driverAccepted", seen.receive()!!.state)
            orders.setOrderState("L1", "driverArrived", 5_000L)
            var order = seen.receive()
            // The flow may emit the unchanged row again before the update lands, so reading
            // continues until the new state arrives.
            while (order!!.state != "driverArrived") order = seen.receive()
            assertEquals(5_000L, order.driverArrivedAt)
            // toList drains everything that is still queued; takeLast(1) ignores any repeats that
            // came before the final null.
            orders.deleteById("L1")
            // the observer hears the order is gone, then the flow ends
            assertEquals(listOf(null), seen.toList().takeLast(1))
        }
    }

    /**
     * refreshActiveOrders merges server rows into local ones. States the server sends that do not
     * advance past inProcess are ignored. A cancellation replaces the state and brings along the
     * server's cancel time and comment. An id not seen before is inserted as given.
     */
    @Test
    fun serverRefreshNeverMovesTheStateBack() = runBlocking {
        orders.insert(order("L1", "inProcess"))
        orders.refreshActiveOrders(listOf(order("L1", "driverAccepted")))
        assertEquals("inProcess", orders.getById("L1")!!.state)
        // a server "waiting" does not interrupt the ride in process
        orders.refreshActiveOrders(listOf(order("L1", "waiting")))
        assertEquals("inProcess", orders.getById("L1")!!.state)
        // Cancellation wins even over inProcess, and cancelledAt 9000 and userCancelComment are
        // copied from the server row.
        orders.refreshActiveOrders(listOf(order("L1", "cancelled").copy(cancelledAt = 9_000L, userCancelComment = "late")))
        orders.getById("L1")!!.let {
            assertEquals("cancelled", it.state)
            assertEquals(9_000L, it.cancelledAt)
            assertEquals("late", it.userCancelComment)
        }
        // an unknown order is stored whole
        orders.refreshActiveOrders(listOf(order("L2", "searchingDrivers")))
        assertEquals("searchingDrivers", orders.getById("L2")!!.state)
    }

    /**
     * Only "searchingDrivers" rows are offered. clearNewOrders(now, maxDisplay) ends offers older
     * than maxDisplay.
     */
    @Test
    fun newOrderOfferLeavesTheWindowAfterItsMaxDisplayTime() = runBlocking {
        orders.insert(order("old", "searchingDrivers", localCreatedAt = 1_000L))
        orders.insert(order("new", "searchingDrivers", localCreatedAt = 40_000L))
        orders.insert(order("taken", "driverAccepted", localCreatedAt = 50_000L))
        withTimeout(10_000) {
            // "new" is chosen because it is the latest searchingDrivers row; "taken" is newer but
            // in another state.
            assertEquals("new", orders.getNewestOrders().first()!!.localId)
            orders.clearNewOrders(45_000L, 20_000L)
            // At 45000, "new" (created at 40000) is 5000 ms old, within 20000, so it is still
            // offered.
            assertEquals("new", orders.getNewestOrders().first()!!.localId)
            orders.clearNewOrders(61_000L, 20_000L)
            // At 61000 it is 21000 ms old, past the 20000 limit, and no offer is left.
            assertNull(orders.getNewestOrders().first())
        }
        // "old" still counts as the one active order after the clearing, and the driverAccepted
        // row "taken" is not counted.
        assertEquals(1, orders.getActiveOrdersCount())
        assertEquals("old", orders.getActiveOrder()!!.localId)
    }

    @Test
    fun stationsKeepOneSelected() = runBlocking {
        val stations = StationDBSource.Base(module.stationDao(db))
        stations.insertAll(listOf(StationEntity("s1", "{}"), StationEntity("s2", "{}")))
        stations.setCurrent("s1")
        // setCurrent marks the station as selected; an unknown id emits null rather than throwing.
        assertTrue(stations.getById("s1").first()!!.isSelected)
        assertNull(stations.getById("none").first())
        withTimeout(10_000) {
            stations.clearSelected()
            // After clearSelected, getAll no longer lists s1. first with a size predicate skips an
            // emission from before the change.
            assertEquals(listOf("s2"), stations.getAll().first { it.size == 1 }.map { it.id })
        }
    }

    /**
     * Plan-city rows are joined with their plan's name and nested price tiers. markAllDeleted
     * hides both the plans and their city rows from getPlanCities and getAll.
     */
    @Test
    fun planCitiesComeOnlyFromLivePlans() = runBlocking {
        val plans = PlanDBSource.Base(module.planDao(db))
        val byKm = listOf(EntityPlanCity.ByKm(1000.0, 5.0))
        plans.insert(listOf(EntityPlan("p1", "Start", "img", listOf(EntityPlan.Feature("f1", "Baggage", 2000.0)), false)))
        plans.insertCities(listOf(EntityPlanCity("pc1", "p1", "c1", 3.0, 500.0, 2.0, 5000.0, 1500.0, 2000.0, 6000.0,
            listOf(EntityPlanCity.ByTime(7000.0, 0, 6, byKm)), emptyList(), emptyList(), emptyList(), byKm, emptyList())))

        // The flow's element type is nullable, hence the !! after single().
        val row = plans.getPlanCities("c1").first().single()!!
        assertEquals("pc1", row.id)
        assertEquals("Start", row.planName)
        // The price 1000 is read through two levels of nested lists, so both converters
        // round-trip.
        assertEquals(1000.0, row.starterPriceByTime.single().priceByKm.single().price, 0.0)
        assertEquals(5000.0, plans.getPlanCity("p1", "c1")!!.starterPrice, 0.0)
        assertEquals("Baggage", plans.getAll().first().single().additionalFeatures.single().name)

        withTimeout(10_000) {
            plans.markAllDeleted()
            // Waits for the emission that follows the deletion, since an earlier one may still
            // hold the row.
            plans.getPlanCities("c1").first { it.isEmpty() }
            assertTrue(plans.getAll().first().isEmpty())
        }
    }

    /**
     * The coordinate lists survive storage unchanged. getAll(id) moves the given city to the end,
     * so the order is c2 then c1, while getAll(null) returns every city.
     */
    @Test
    fun citiesKeepTheirPolygonsAndTheGivenCityComesLast() = runBlocking {
        val cities = CityDBSource.Base(module.cityDao(db))
        val square = listOf(LatLng(41.0, 69.0), LatLng(41.0, 69.5), LatLng(41.5, 69.5))
        cities.insert(listOf(EntityCity("c1", "A", square, emptyList()), EntityCity("c2", "B", emptyList(), square)))
        assertEquals(square, cities.getCityById("c1")!!.coordinates)
        assertEquals(listOf("c2", "c1"), cities.getAll("c1").map { it.id })
        assertEquals(2, cities.getAll(null).size)
        cities.clear()
        assertTrue(cities.getAll(null).isEmpty())
    }

    /**
     * The unread count drops by one per markAsSeen. Inserting a reason with an existing id
     * replaces its name and leaves the other reasons untouched.
     */
    @Test
    fun newsAreCountedUntilSeenAndReasonsAreCached() = runBlocking {
        val news = NewsDBSource.Base(module.newsDao(db))
        news.insert(listOf(TableNews("n1", "One", null, "text", false, 1L), TableNews("n2", "Two", null, "text", false, 2L)))
        assertEquals(2, news.getUnreadNewsCount())
        news.markAsSeen("n1")
        assertEquals(1, news.getUnreadNewsCount())
        assertTrue(news.getById("n1")!!.isSeen)
        assertNull(news.getById("none"))

        val reasons = ReasonDBSource.Base(module.reasonDao(db))
        reasons.insert(listOf(EntityReason("r1", "Too far"), EntityReason("r2", "Client absent")))
        reasons.insert(listOf(EntityReason("r1", "Far away")))
        assertEquals(mapOf("r1" to "Far away", "r2" to "Client absent"), reasons.getAll().associate { it.id to it.name })
    }
}

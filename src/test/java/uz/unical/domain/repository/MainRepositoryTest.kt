package uz.unical.domain.repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.domain.AppGraph
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState

@RunWith(RobolectricTestRunner::class)
class MainRepositoryTest {
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        graph = AppGraph()
        runBlocking {
            graph.datastore.clearAll()
            graph.orderDB.clear()
            graph.cityDB.clear()
            graph.planDB.clearAll()
        }
        // A fresh start: cities and plans are loaded from the server on the first lookup.
        TaxiUtils.firstLoad = true
    }

    @After
    fun tearDown() = graph.stop()

    /**
     * A street order and each state change are stored on the phone first; a sync pass takes them
     * to the server, which then lists the order in that state.
     */
    @Test
    fun orderStateIsStoredThenSynced() = runBlocking {
        graph.registeredDriver("+998907654321")
        val main = graph.mainRepository
        val now = System.currentTimeMillis()
        val created = main.createOrder(
            now, OrderState.DRIVER_ARRIVED.value, "economy", "Economy", 3.0, -1, -1, 5000.0, "cash",
            "Chorsu", 69.2284, 41.3264, null
        ).last()
        assertEquals(Unit, (created as UIState.Success).data)
        val localId = graph.datastore.currentOrderId.first()!!
        assertEquals(OrderState.DRIVER_ARRIVED.value, graph.orderDB.getById(localId)!!.state)

        graph.syncRepository.syncOrders()
        val id = graph.orderDB.getById(localId)!!.id!!
        assertEquals(id, (main.setOrderState(id, localId, OrderState.IN_PROCESS.value, now + 1000) as UIState.Success).data)
        val stored = graph.orderDB.getById(localId)!!
        assertEquals(OrderState.IN_PROCESS.value, stored.state)

        graph.syncRepository.syncOrders()
        val synced = graph.orderDB.getById(localId)!!
        assertEquals(synced.lastUpdatedTime, synced.lastSyncedTime)
        val active = main.getActiveOrders().last() as UIState.Success
        assertEquals(OrderState.IN_PROCESS, active.data!!.single { it.id == id }.state)
    }

    /**
     * Plans for a point are priced by the city it lies in: the in-city start price inside the
     * city, the out-of-city one in the band around it, none away from every city.
     */
    @Test
    fun plansFollowThePointsCity() = runBlocking {
        graph.signIn("+998907654322")
        val main = graph.mainRepository

        val inCity = main.getPlans(69.24, 41.31).first() as UIState.Success
        val band = main.getPlans(69.24, 41.51).first() as UIState.Success
        val nowhere = main.getPlans(0.0, 0.0).first() as UIState.Success

        assertEquals(setOf("Economy" to 8000.0, "Comfort" to 12000.0), inCity.data!!.map { it.name to it.price }.toSet())
        assertEquals(setOf("Economy" to 15000.0, "Comfort" to 15000.0), band.data!!.map { it.name to it.price }.toSet())
        assertEquals(emptyList<Any>(), nowhere.data)
    }
}

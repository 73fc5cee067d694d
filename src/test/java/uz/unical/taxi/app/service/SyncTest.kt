package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.database.data.EntityOrderLocation
import uz.unical.domain.AppGraph
import uz.unical.domain.data.enums.OrderState

/** An order made on the phone and its recorded track reach the server once it is back, a later change in the next pass. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private val graph = AppGraph()

    @After
    fun tearDown() = graph.stop()

    @Test(timeout = 60_000)
    fun localOrderAndTrackReachTheServer() = runBlocking {
        graph.datastore.clearAll()
        graph.orderDB.clear()
        graph.registeredDriver("+998901110020")
        val now = System.currentTimeMillis()
        graph.mainRepository.createOrder(
            now, OrderState.IN_PROCESS.value, "economy", "Economy", 3.0, -1, -1, 5000.0, "cash",
            "Chorsu", 69.2284, 41.3264, null
        ).collect { }
        val localId = graph.datastore.currentOrderId.first()!!
        for (i in 1..3) graph.orderDB.addLocation(EntityOrderLocation(now + i * 1000, localId, 69.2284, 41.3264 + i * 0.0001))

        // the server away: the pass uploads nothing and keeps the order; back on its port, the next pass uploads it
        graph.backend.stop()
        graph.syncRepository.syncOrders()
        assertNull(graph.orderDB.getById(localId)!!.id)
        graph.backend.start()
        graph.syncRepository.syncOrders()
        assertNotNull(graph.orderDB.getById(localId)!!.id)
        // Each uploaded batch is deleted; the last pass finds none left.
        assertEquals(0, graph.orderDB.getRange(200, localId).size)

        // A change after the first pass goes up in the next one: the server then has the new state.
        val id = graph.orderDB.getById(localId)!!.id!!
        graph.mainRepository.setOrderState(id, localId, OrderState.WAITING.value, now + 5000)
        graph.syncRepository.syncOrders()
        assertEquals(OrderState.WAITING.value, graph.backend.api.orders[id]!!["state"])
    }
}

package uz.unical.domain.repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.domain.AppGraph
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

/*
 * Checks DatastoreSource and RegisterDatastoreSource over the DataStore managers that
 * DataStoreModule provides for the Robolectric application. Both sources are given the same
 * registerStore, which is why DatastoreSource.clearAll also empties the registration form. Values
 * are read as flows, and first() takes the current one.
 */
package uz.unical.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uz.unical.datastore.di.DataStoreModule
import uz.unical.datastore.source.DatastoreSource
import uz.unical.datastore.source.RegisterDatastoreSource

/**
 * DatastoreSource and RegisterDatastoreSource over the stores DataStoreModule provides.
 */
@RunWith(RobolectricTestRunner::class)
class DatastoreSourceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val module = DataStoreModule()
    /**
     * Held in a field so the form source in the second test writes to the very store that
     * source.clearAll wipes.
     */
    private val registerStore = module.registerDataStoreManager(app)
    private val source: DatastoreSource = DatastoreSource.Base(module.dataStoreManager(app), registerStore)

    @Test
    fun settingsKeepMinAndMaxDisplayTimesApart() = runBlocking {
        // Before any settings are written, the min and max display times read null and
        // driverMaxActiveOrders falls back to 1.
        assertNull(source.orderDisplayTime.first.first())
        assertNull(source.orderDisplayTime.second.first())
        assertEquals(1, source.driverMaxActiveOrders.first())

        source.updateSettings(
            roundPrice = 100, driverMaxActiveOrders = 2, orderMinDisplayDuration = 10_000L,
            orderMaxDisplayDuration = 20_000L, destinationRadius = 300.0, filterControl = false,
            filterEnabled = false, showDetailedSummary = false,
        )
        // orderDisplayTime is a pair: first carries the minimum duration and second the maximum,
        // each as its own flow.
        assertEquals(10_000L, source.orderDisplayTime.first.first())
        assertEquals(20_000L, source.orderDisplayTime.second.first())
        assertEquals(2, source.driverMaxActiveOrders.first())
        assertEquals(100, source.roundPrice.first())
        assertFalse(source.isFilterEnabled.first())
    }

    @Test
    fun clearAllWipesSessionAndRegistrationForm() = runBlocking {
        val form: RegisterDatastoreSource = RegisterDatastoreSource.Base(registerStore)
        form.setCityName("Tashkent")
        form.setCountryName("Uzbekistan")
        // A null PINFL is stored as absent and reads back as null.
        form.setPINFL(null)
        assertEquals("Tashkent", form.cityName.first())
        assertEquals("Uzbekistan", form.countryName.first())
        assertNull(form.PINFL.first())
        source.setToken("token-123")
        source.setUserName("Ali")

        source.clearAll()
        // After clearAll the token reads null, but userName reads back empty rather than null, so
        // the keys fall back to different defaults.
        assertNull(source.token.first())
        assertEquals("", source.userName.first())
        assertNull(form.cityName.first())
    }
}

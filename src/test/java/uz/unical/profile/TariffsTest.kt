package uz.unical.profile

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.profile.data.enums.MenuItems
import uz.unical.profile.features.adapters.FeatureAdapter
import uz.unical.profile.ui.service.adapters.TariffsAdapter

/** Tariffs and additional features listed and chosen from the profile, stored on the server. */
@RunWith(RobolectricTestRunner::class)
class TariffsTest : ProfileHarness() {

    private fun recycler() = view<RecyclerView>(R.id.recycler)

    @Test
    fun tariffsAndFeaturesAreChosenAndStored() {
        openProfile()
        val driver = backend.api.drivers[phone]!!
        openMenu(MenuItems.MENU_SERVICE)
        await(R.id.classesScreen)
        // More than one row is needed, since the row at position 1 is the one chosen.
        until("tariffs listed") { recycler().adapter!!.itemCount > 1 }
        // The id is read before the click so the stored set can be compared exactly.
        val tariff = (recycler().adapter as TariffsAdapter).currentList[1].id
        clickRow(recycler(), 1)
        // The stored set must hold the chosen tariff alone.
        until("tariff stored") { driver.workingTariffs == setOf(tariff) }
        back()
        await(R.id.profileMainScreen)

        openMenu(MenuItems.MENU_FEATURE)
        await(R.id.featureScreen)
        until("features listed") { recycler().adapter!!.itemCount > 0 }
        val feature = (recycler().adapter as FeatureAdapter).currentList[0].id
        clickRow(recycler(), 0)
        until("feature stored") { driver.features == setOf(feature) }
        // The adapter's list is diffed off the main thread: the next tap must read the feature as on.
        until("feature shown on") { (recycler().adapter as FeatureAdapter).currentList[0].isEnabled == true }
        // A second tap on the same row switches the feature off.
        clickRow(recycler(), 0)
        until("feature cleared") { driver.features.isEmpty() }
        // Switching features leaves exactly one working tariff stored.
        assertEquals(1, driver.workingTariffs.size)
    }
}

package uz.unical.taxi.app.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.core.utils.moneyFormat
import uz.unical.domain.utils.TaxiUtils
import uz.unical.taxi.app.R

/** A street order from the main screen: the start looked up, its plans as tabs, created. */
@RunWith(RobolectricTestRunner::class)
class StreetOrderJobsTest : OrdersHarness() {

    @Test
    fun streetOrderIsCreatedAtTheLookedUpStartWithTheChosenPlan() {
        startSignedIn("+998901000015")
        tap(current().requireView().find<View>(R.id.create_button))
        at(R.id.createOrderScreen)
        val screen = current().requireView()
        // no fix yet: the default location, nearest to Chorsu
        await("start looked up") { screen.find<TextView>(R.id.my_location_field).text.toString() == "Chorsu" }
        val tabs = screen.find<TabLayout>(R.id.tab_layout)
        await("plans as tabs") { tabs.tabCount == 2 }
        // The plan names are read from each tab's custom view and must come in the order Economy,
        // then Comfort.
        assertEquals(listOf("Economy", "Comfort"), (0..1).map { tabs.getTabAt(it)!!.customView!!.find<TextView>(R.id.type_tv).text.toString() })
        tabs.getTabAt(1)!!.select()
        val create = screen.find<Button>(R.id.create_button)
        val priced = activity.getString(R.string.order_with_price, 12000.0.moneyFormat(), TaxiUtils.CURRENCY.value)
        // Waits for both the enabled state and the price, so the tap lands on a ready button for
        // the comfort plan.
        await("comfort priced") { create.isEnabled && create.text.toString() == priced }
        tap(create)
        at(R.id.mainScreen)
        // no other order: the driver is already at its start
        await("street order waits to start") { sheet("fragment_order_wait") != null }
    }

    @Test
    fun aBlockedDriverCannotCreateOne() {
        startSignedIn("+998901000115", reviewed = false)
        tap(current().requireView().find<View>(R.id.create_button))
        at(R.id.createOrderScreen)
        val create = current().requireView().find<Button>(R.id.create_button)
        val priced = activity.getString(R.string.order_with_price, 8000.0.moneyFormat(), TaxiUtils.CURRENCY.value)
        // Waiting for the first plan's price first keeps the disabled check from running before
        // the form has loaded.
        await("first plan priced") { create.text.toString() == priced }
        assertFalse(create.isEnabled)
    }
}

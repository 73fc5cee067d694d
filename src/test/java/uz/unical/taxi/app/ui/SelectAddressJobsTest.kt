package uz.unical.taxi.app.ui

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import uz.unical.core.utils.moneyFormat
import uz.unical.domain.utils.TaxiUtils
import uz.unical.taxi.app.R

/** The street order's start picked on the map, then found by its name. */
@RunWith(RobolectricTestRunner::class)
class SelectAddressJobsTest : OrdersHarness() {
    /**
     * Reads the start field of the create-order form from whichever fragment is current, so it
     * must only be called while that form is shown.
     */
    private fun field() = current().requireView().find<TextView>(R.id.my_location_field).text.toString()

    /**
     * Opens the address screen from the form's start field and returns its root view for the
     * caller's lookups.
     */
    private fun selectAddress(): View {
        tap(current().requireView().find<View>(R.id.my_location_field))
        at(R.id.selectAddressScreen)
        return current().requireView()
    }

    /** Pans the map to the point, lets the pin go and takes the address it resolves to. */
    private fun pickOnMap(lat: Double, lng: Double, name: String) {
        val screen = selectAddress()
        val map = screen.find<MapView>(R.id.map)
        map.controller.setCenter(GeoPoint(lat, lng))
        // A press and a release at one spot, with no movement between them, end a gesture on the
        // map after the centre has been moved in code.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 10f, 10f, 0)) }
        await("pin's address") { screen.find<TextView>(R.id.name_tv).text.toString() == name }
        tap(screen.find<View>(R.id.ready_btn))
        at(R.id.createOrderScreen)
        await("picked on the map") { field() == name }
    }

    @Test
    fun addressIsPickedOnTheMapAndFoundByName() {
        startSignedIn("+998901000016")
        tap(current().requireView().find<View>(R.id.create_button))
        at(R.id.createOrderScreen)
        await("start looked up") { field() == "Chorsu" }

        pickOnMap(41.2925, 69.2876, "Tashkent station")

        val screen = selectAddress()
        tap(screen.find<View>(R.id.search_location_btn))
        // The search opens as a child fragment of the address screen, found by its tag rather than
        // as a navigation destination, so at() cannot wait for it.
        val sheet = current().childFragmentManager.findFragmentByTag("SearchAddressByTextDialog")!!.requireView()
        // The query is set directly as text, and the test then expects exactly one result row for
        // it.
        sheet.find<TextView>(R.id.first_location_edt).text = "amir"
        val results = sheet.find<RecyclerView>(R.id.recycler)
        await("found by name") { rows(results).size == 1 }
        tap(rows(results)[0])
        await("chosen") { screen.find<TextView>(R.id.name_tv).text.toString() == "Amir Temur square" }
        tap(screen.find<View>(R.id.ready_btn))
        at(R.id.createOrderScreen)
        await("picked by name") { field() == "Amir Temur square" }
    }

    /** A rotation with the search sheet open closes the sheet and keeps the address screen. */
    @Test
    fun searchSheetClosesWhenARotationRebuildsTheScreen() {
        startSignedIn("+998901000012")
        tap(current().requireView().find<View>(R.id.create_button))
        at(R.id.createOrderScreen)
        tap(selectAddress().find<View>(R.id.search_location_btn))
        await("search sheet") { current().childFragmentManager.findFragmentByTag("SearchAddressByTextDialog")?.view != null }
        // Rebuilds the activity from its saved state while the sheet is open. The assertion below
        // checks that no fragment with the sheet's tag is restored.
        recreate()
        await("address screen again") { current() is SelectAddressScreen && current().view != null }
        assertNull(current().childFragmentManager.findFragmentByTag("SearchAddressByTextDialog"))
    }

    /** A new start reloads the plans: the chosen one keeps its tab and takes the new start's price (outside the city). */
    @Test
    fun theChosenPlanIsRepricedForANewStart() {
        startSignedIn("+998901000116")
        tap(current().requireView().find<View>(R.id.create_button))
        at(R.id.createOrderScreen)
        val tabs = current().requireView().find<TabLayout>(R.id.tab_layout)
        // Two tabs must exist before index 1, the second plan, can be selected.
        await("plans as tabs") { tabs.tabCount == 2 }
        tabs.getTabAt(1)!!.select()
        // Builds the expected label from the same string resource, money format and currency the
        // app uses, so only the price decides the match.
        fun priced(price: Double) = current().requireView().find<Button>(R.id.create_button).text.toString() ==
            activity.getString(R.string.order_with_price, price.moneyFormat(), TaxiUtils.CURRENCY.value)
        await("comfort in the city") { priced(12000.0) }
        // Same name as the point used in the first test, but a lower latitude, so only the
        // position changes. The expected comfort price goes from 12000 to 15000.
        pickOnMap(41.09, 69.2876, "Tashkent station")
        await("comfort outside the city") { priced(15000.0) }
        // The tab layout is looked up again after the reload, and the selection must still be the
        // second tab, index 1.
        assertEquals(1, current().requireView().find<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }
}

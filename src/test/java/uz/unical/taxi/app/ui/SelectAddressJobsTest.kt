package uz.unical.taxi.app.ui

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import uz.unical.taxi.app.R

/** J16: the street order's start picked on the map, then found by its name. */
@RunWith(RobolectricTestRunner::class)
class SelectAddressJobsTest : OrdersHarness() {
    private fun field() = current().requireView().find<TextView>(R.id.my_location_field).text.toString()

    private fun selectAddress(): View {
        tap(current().requireView().find<View>(R.id.my_location_field))
        at(R.id.selectAddressScreen)
        return current().requireView()
    }

    @Test
    fun addressIsPickedOnTheMapAndFoundByName() {
        startSignedIn("+998901000016")
        tap(current().requireView().find<View>(R.id.create_button))
        at(R.id.createOrderScreen)
        await("start looked up") { field() == "Chorsu" }

        var screen = selectAddress()
        val map = screen.find<MapView>(R.id.map)
        map.controller.setCenter(GeoPoint(41.2925, 69.2876)) // the driver's pan
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 10f, 10f, 0)) }
        await("pin's address") { screen.find<TextView>(R.id.name_tv).text.toString() == "Tashkent station" }
        tap(screen.find<View>(R.id.ready_btn))
        at(R.id.createOrderScreen)
        await("picked on the map") { field() == "Tashkent station" }

        screen = selectAddress()
        tap(screen.find<View>(R.id.search_location_btn))
        val sheet = current().childFragmentManager.findFragmentByTag("SearchAddressByTextDialog")!!.requireView()
        sheet.find<TextView>(R.id.first_location_edt).text = "amir"
        val results = sheet.find<RecyclerView>(R.id.recycler)
        await("found by name") { rows(results).size == 1 }
        tap(rows(results)[0])
        await("chosen") { screen.find<TextView>(R.id.name_tv).text.toString() == "Amir Temur square" }
        tap(screen.find<View>(R.id.ready_btn))
        at(R.id.createOrderScreen)
        await("picked by name") { field() == "Amir Temur square" }
    }
}

package uz.unical.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.TimeZone
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.unical.core.utils.moneyFormat
import uz.unical.domain.utils.TaxiUtils
import uz.unical.profile.data.enums.MenuItems
import uz.unical.profile.ui.earning.EarningBarLayout

/** The week's income, today's totals, another day's, and today's earning orders. */
@RunWith(RobolectricTestRunner::class)
class EarningsTest : ProfileHarness() {

    private val zone = TimeZone.getDefault()

    // West of UTC (no summer time) a day starts later than UTC's: the week's days must still be the driver's.
    @Before
    fun westOfUtc() = TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    private fun sum(amount: Double) = "${amount.moneyFormat()} ${TaxiUtils.CURRENCY.value}"

    @Test
    fun weekDaysAndOrders() {
        openProfile()
        // Two rides completed today: 20 000 in cash, 15 000 by card.
        listOf(20000.0 to "cash", 15000.0 to "card").forEach { (price, type) ->
            val id = backend.offerOrder(41.31 to 69.24, 41.32 to 69.25, price, type)
            // Marking the order completed with a price and distance makes it count among today's
            // earnings.
            post("order", JSONObject().put("_id", id).put("state", "completed").put("price", price).put("distance", 4000.0), token)
        }
        openMenu(MenuItems.MENU_EARNINGS)
        await(R.id.profileEarningsScreen)
        until("week's total") { text(R.id.total_earnings) == activity.getString(R.string.money_string_sum, 35000.0.moneyFormat(), TaxiUtils.CURRENCY.value) }
        // Total, number of orders, cash part and card part: 20 000 + 15 000 = 35 000.
        assertEquals(listOf(sum(35000.0), "2", sum(20000.0), sum(15000.0)),
            listOf(text(R.id.total), text(R.id.totalOrders), text(R.id.cash), text(R.id.card)))

        // Yesterday's bar: nothing earned.
        val days = ((view<View>(R.id.totalLayout).parent as ViewGroup).getChildAt(1) as EarningBarLayout).days
        // The main looper is advanced 1.1 s before each click in this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        days[5].performClick()
        assertEquals(listOf(sum(0.0), "0"), listOf(text(R.id.total), text(R.id.totalOrders)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        days[6].performClick()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view<View>(R.id.totalOrdersLayout).performClick()
        await(R.id.orderScreen)
        until("today's orders") { view<RecyclerView>(R.id.recycler).adapter!!.itemCount == 2 }
        // With two orders listed, the empty-state view stays hidden.
        assertEquals(View.GONE, view<View>(R.id.no_data).visibility)
    }
}

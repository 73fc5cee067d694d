/*
 * Profile income models mapped from their responses: activity and rating, a period's income with
 * its orders as UIOrder, and weekly totals. toTotalIncome parses each day's date string once with
 * toTime and keeps both the day of the month and the millisecond value.
 */
package uz.unical.domain.data.ui.profile.profile

import uz.unical.core.utils.toTime
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.data.ui.order.toUI
import uz.unical.network.data.profile.response.ActivityRatingResponse
import uz.unical.network.data.profile.response.IncomeResponse
import uz.unical.network.data.profile.response.TotalIncomeResponse

data class ActivityRating(val activity: Int?, val rating: Double?)

data class Income(
    val totalIncome: Double?,
    val totalOrder: Int?,
    val uiOrders: List<UIOrder>?
)

data class TotalIncome(
    val totalIncome: Double,
    val weekly: List<Week>
) {
    /**
     * One day of the week: date is the day of the month, longDate the day in milliseconds.
     */
    data class Week(
        val date: Int,
        val longDate: Long,
        val orders: Long,
        val totalIncome: Double,
        val totalDistance: Double,
        val totalCash: Double,
        val totalCard: Double,
        val totalShare: Double,
        val totalProfit: Double
    )
}

fun ActivityRatingResponse.toActivityRating() = ActivityRating(activity, rating)

/**
 * A null order list stays null instead of becoming empty.
 */
fun IncomeResponse.toIncome() = Income(totalIncome, totalOrder, orders?.map { it.toUI() })

fun TotalIncomeResponse.toTotalIncome() = TotalIncome(totalIncome, weekly.map {
    val time = it.date.toTime()
    // Arguments are positional, so their order must match Week's constructor.
    TotalIncome.Week(
        time.day, time.timeInMillis(), it.orders, it.totalIncome, it.totalDistance,
        it.totalCash, it.totalCard, it.totalShare, it.totalProfit
    )
})

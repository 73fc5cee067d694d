/*
 * Keeps database table names as compile-time string constants, so code can refer to each table by
 * one shared spelling.
 */
package uz.unical.database.util

/**
 * Because these are const vals, they can also be used inside annotation arguments.
 */
object TablesNames {
    const val CITY = "city"
    const val NEWS = "news"
    const val ORDER = "orders"
    const val ORDER_LOCATION = "order_location"
    const val PHOTO = "photo_table"
    const val PLAN = "plans"
    const val PLAN_CITY = "plan_city"
    const val STATION = "station_table"
    const val REASONS = "reasons"

}

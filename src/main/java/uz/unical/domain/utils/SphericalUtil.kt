/*
 * Computes great-circle distances with the haversine formula; the two overloads that take location
 * objects unpack the coordinates and delegate to the four-number version.
 */
package uz.unical.domain.utils

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import uz.unical.domain.data.ui.order.Location

/**
 * Great-circle distances in metres (haversine on the Earth's mean radius).
 */
object SphericalUtil {
    private const val EARTH_RADIUS = 6371009.0

    fun computeDistanceBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        // h is the haversine term. For example, two points 1° of latitude apart on one meridian
        // give h ≈ 7.615e-5, sqrt ≈ 0.0087265 and asin ≈ 0.0087266, so the distance is about
        // 111,195 m.
        val h = sin(dLat / 2).let { it * it } +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).let { it * it }
        // min keeps rounding from pushing sqrt(h) above 1 near antipodal points, which would make
        // asin return NaN.
        return 2 * EARTH_RADIUS * asin(min(1.0, sqrt(h)))
    }

    /**
     * Throws if either location is null.
     */
    fun computeDistanceBetween(from: android.location.Location?, to: android.location.Location?): Double =
        computeDistanceBetween(from!!.latitude, from.longitude, to!!.latitude, to.longitude)

    /**
     * A null coordinate counts as 0.0, so the distance is then measured to the equator or the
     * prime meridian.
     */
    fun computeDistanceBetween(from: Location, to: Location): Double =
        computeDistanceBetween(from.latitude ?: 0.0, from.longitude ?: 0.0, to.latitude ?: 0.0, to.longitude ?: 0.0)
}

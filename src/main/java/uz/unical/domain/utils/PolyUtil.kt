package uz.unical.domain.utils

import uz.unical.database.util.LatLng

/**
 * Point-in-polygon tests for city and station areas. Edges are taken as straight lines in
 * latitude/longitude (ray casting); at city scale a geodesic edge bends by far less than a GPS fix.
 */
object PolyUtil {
    fun containsLocation(lat: Double, lng: Double, polygon: List<LatLng>, geodesic: Boolean): Boolean =
        contains(lat, lng, polygon.map { it.latitude to it.longitude })

    /**
     * A GeoJSON ring: each point is [longitude, latitude].
     */
    fun containsLocationList(lat: Double, lng: Double, ring: List<List<Double>>?, geodesic: Boolean): Boolean =
        ring != null && contains(lat, lng, ring.map { it[1] to it[0] })

    private fun contains(lat: Double, lng: Double, points: List<Pair<Double, Double>>): Boolean {
        if (points.size < 3) return false
        var inside = false
        var (prevLat, prevLng) = points.last()
        for ((curLat, curLng) in points) {
            if ((curLat > lat) != (prevLat > lat)) {
                val crossLng = prevLng + (lat - prevLat) * (curLng - prevLng) / (curLat - prevLat)
                if (lng < crossLng) inside = !inside
            }
            prevLat = curLat
            prevLng = curLng
        }
        return inside
    }
}

package uz.unical.database.util

/**
 * A point of a city polygon; CityConverters stores it as "latitude:longitude".
 */
data class LatLng(
    val latitude: Double,
    val longitude: Double,
)

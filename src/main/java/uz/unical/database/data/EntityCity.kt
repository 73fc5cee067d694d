package uz.unical.database.data

import uz.unical.database.util.LatLng

/**
 * Data class, so equality compares both coordinate lists element by element.
 */
data class EntityCity(
    val id: String,
    val name: String,
    val coordinates: List<LatLng>,
    val outerCoordinates: List<LatLng>,
)

/*
 * Joins an order's destination names into one comma-separated text, and finds the first location
 * still unreached.
 */
package uz.unical.taxi.app.ui.util

import uz.unical.domain.data.ui.order.Location
import uz.unical.domain.data.ui.order.UIOrder

fun UIOrder.extractDestinationsString(): StringBuilder {
    val destinations = StringBuilder()
    destinationLocations?.let { locations ->
        for (location in locations) {
            destinations.append(location.name).append(",")
        }
    }
    if (destinations.endsWith(",")) destinations.setLength(destinations.length - 1)
    return destinations
}

fun List<Location>.getFirstUnreachedDestination(): Location? = firstOrNull {
    // A null reached flag counts as unreached, so such a stop is returned.
    it.reached != true
}

/*
 * Builds a drawable path from route locations and snaps each order stop to its nearest route
 * point. The stop is only the pickup while the driver has accepted and a pickup exists; otherwise
 * it is the destinations. The path goes to updateRoute with the last known location, and the
 * snapped stops are emitted to stops.
 */
package uz.unical.taxi.app.ui.viewModels

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.MutableStateFlow

import org.osmdroid.util.GeoPoint

import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.ui.order.Location
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.SphericalUtil

internal suspend fun MainViewModel.updateRouteStops(
    order: UIOrder,
    createBoundingBox: Ref.BooleanRef,
    list: List<Location>
) {
    val stopLocations = if (order.state == OrderState.DRIVER_ACCEPTED && order.sourceLocation != null) {
        listOf(order.sourceLocation!!)
    } else if (order.destinationLocations != null) {
        order.destinationLocations
    } else {
        null
    }
    // For each stop, the route point that lies closest to it
    val closestPoints = stopLocations?.let {
        hashMapOf<Location, Location>()
    }
    val drivingRoute = run {
        val arrayList = arrayListOf<GeoPoint>()
        list.forEach { location ->
            stopLocations?.forEach { stop ->
                if (closestPoints!![stop]?.let { compareClosestPoints ->
                        SphericalUtil.computeDistanceBetween(
                            stop,
                            location
                        ) < SphericalUtil.computeDistanceBetween(stop, compareClosestPoints)
                    } != false) {
                    closestPoints[stop] = location
                }
            }
            arrayList.add(arrayList.size, GeoPoint(location.latitude!!, location.longitude!!))
        }
        arrayList
    }
    DomainState.lastLocation?.let { lastLocation ->
        updateRoute(
            drivingRoute,
            lastLocation,
            createBoundingBox.element
        )
        // Cleared only after a route is drawn with a known last location, so the bounding box is
        // requested just once.
        createBoundingBox.element = false
    }
    stopLocations?.let { locations ->
        (stops as MutableStateFlow<List<GeoPoint>>).emit(locations.map { location ->
            val point = closestPoints!![location] ?: location
            GeoPoint(point.latitude!!, point.longitude!!)
        })
    }
}

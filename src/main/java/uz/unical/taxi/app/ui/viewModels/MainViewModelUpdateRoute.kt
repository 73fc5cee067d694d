/*
 * Trims points the device has already passed from the front of a route and puts the current
 * position first. It can fit the map to the route, and it copies the route into the shared
 * MainViewModel.directionRoute list. It then emits the location on routeUpdated. The caller's
 * route list is changed in place.
 */
package uz.unical.taxi.app.ui.viewModels

import android.location.Location
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import uz.unical.domain.utils.SphericalUtil

internal suspend fun MainViewModel.applyRouteUpdate(
    currentLocation: Location,
    route: ArrayList<GeoPoint>,
    createBoundingBox: Boolean,
) {
    val currentPoint = GeoPoint(currentLocation.latitude, currentLocation.longitude)
    // Drops route[0] while the device is nearer to route[1] than route[0] is. Example: the leg is
    // 100 m and the device is 40 m from route[1], so route[0] goes. At least one point always
    // stays.
    while (route.size > 1) {
        val distance0 = SphericalUtil.computeDistanceBetween(
            currentPoint.latitude,
            currentPoint.longitude,
            route[1].latitude,
            route[1].longitude
        )
        val distance1 = SphericalUtil.computeDistanceBetween(
            route[0].latitude,
            route[0].longitude,
            route[1].latitude,
            route[1].longitude
        )
        if (!(distance0 < distance1))
            break
        repeat(1) {
            route.removeAt(0)
        }
    }
    if (route.isNotEmpty())
        route.add(0, currentPoint)
    if (createBoundingBox && route.isNotEmpty()) {
        setBoundingBox(BoundingBox.fromGeoPoints(route))
    }
    // If the caller passed the shared list itself, clear() would empty it before addAll, so the
    // copy is skipped.
    if(route !== MainViewModel.directionRoute){
        MainViewModel.directionRoute.clear()
        MainViewModel.directionRoute.addAll(route)
    }
    routeUpdated.emit(currentLocation)
}

/*
 * Redraws the route on each route update: it moves the location overlay when a location arrives,
 * sets the route points, and, when a bounding box is pending, widens it by screen-pixel margins,
 * zooms to it and clears it. Because collectLatest is used, a newer emission cancels an unfinished
 * pass.
 */
package uz.unical.taxi.app.ui

import com.ailnor.core.AndroidUtilities
import com.ailnor.core.dp
import kotlinx.coroutines.flow.collectLatest
import org.osmdroid.util.GeoPoint
import uz.unical.taxi.app.ui.viewModels.MainViewModel

suspend fun MainScreen.collectRouteUpdates() {
    viewModel.routeUpdated.collectLatest {
        if (it != null) {
            myLocationNewOverlay.onLocationChanged(it)
        }
        routeOverlay.setPoints(MainViewModel.directionRoute)
        if (viewModel.boundingBox != null && MainViewModel.directionRoute.isNotEmpty()) {
            // Pad the route's bounding box in screen pixels before zooming to it
            val bb = viewModel.boundingBox!!
            val geo = GeoPoint(bb.latNorth, bb.lonEast)
            // The north-east corner goes to pixels, moves up past the status bar plus 10 dp, and
            // comes back as the new north edge.
            map.projection.toPixels(geo, centerPoint)
            centerPoint.y -= AndroidUtilities.statusBarHeight + dp(10)
            map.projection.fromPixels(centerPoint.x, centerPoint.y, geo)
            bb.latNorth = geo.latitude
            geo.latitude = bb.latSouth
            map.projection.toPixels(geo, centerPoint)
            // The south edge drops by three map-centre offsets plus the same margin.
            centerPoint.y +=
                mapCenterOffset * 3 + AndroidUtilities.statusBarHeight + dp(10)
            map.projection.fromPixels(centerPoint.x, centerPoint.y, geo)
            bb.latSouth = geo.latitude
            geo.longitude = bb.lonEast
            map.projection.toPixels(geo, centerPoint)
            centerPoint.x += dp(10)
            map.projection.fromPixels(centerPoint.x, centerPoint.y, geo)
            bb.lonEast = geo.longitude
            geo.longitude = bb.lonWest
            map.projection.toPixels(geo, centerPoint)
            centerPoint.x -= dp(10) * 2
            map.projection.fromPixels(centerPoint.x, centerPoint.y, geo)
            bb.lonWest = geo.longitude
            map.zoomToBoundingBox(viewModel.boundingBox, true)
            // Clearing it means later updates redraw without zooming again.
            viewModel.boundingBox = null
        }
        map.invalidate()
    }
}

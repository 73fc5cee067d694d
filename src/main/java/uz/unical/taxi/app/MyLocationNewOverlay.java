package uz.unical.taxi.app;

import android.location.Location;

import org.osmdroid.views.MapView;

/**
 * The driver's position on the map, fed with the app's own (filtered) fixes instead of a location
 * provider of osmdroid's.
 */
public class MyLocationNewOverlay extends org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay {

    public MyLocationNewOverlay(MapView mapView) {
        super(mapView);
    }

    /** The last fix shown, or null before the first. */
    public Location getLastLocation() {
        return getLastFix();
    }

    /** Shows the fix at once; a null fix is ignored. */
    public void onLocationChanged(Location location) {
        if (location != null) setLocation(location);
    }
}

// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.locationProviders;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;

import mad.location.manager.lib.Services.Settings;

/**
 * Location updates from the platform LocationManager (GPS and network providers), handed to the
 * callback on the given thread.
 */
public class FusedLocationProvider {
    private final LocationManager locationManager;
    private final LocationProviderCallback callback;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationAvailable(location);
        }

        @Override
        public void onProviderEnabled(String provider) {
            callback.locationAvailabilityChanged(true);
        }

        @Override
        public void onProviderDisabled(String provider) {
            callback.locationAvailabilityChanged(isProviderEnabled());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    public FusedLocationProvider(Context context, LocationProviderCallback callback) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    public void startLocationUpdates(Settings settings, HandlerThread thread) {
        if (locationManager == null) return;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, settings.gpsMinTime,
                            settings.gpsMinDistance, listener, thread.getLooper());
                }
            } catch (SecurityException ignored) {
                // No location permission yet: no updates until the next start.
            }
        }
    }

    public boolean isProviderEnabled() {
        if (locationManager == null) return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void stop() {
        if (locationManager != null) locationManager.removeUpdates(listener);
    }
}

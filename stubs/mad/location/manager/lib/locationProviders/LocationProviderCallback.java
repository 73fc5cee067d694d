// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.locationProviders;

import android.location.Location;

public interface LocationProviderCallback {
    void locationAvailabilityChanged(boolean isLocationAvailable);

    void onLocationAvailable(Location location);
}

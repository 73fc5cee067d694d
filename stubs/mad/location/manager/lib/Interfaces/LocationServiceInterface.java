// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.Interfaces;

import android.location.Location;

public interface LocationServiceInterface {
    void locationChanged(Location location);
}

// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.Services;

/** Holder of the service states the app tracks. */
public class KalmanLocationService {
    public enum ServiceStatus {
        SERVICE_STOPPED,
        SERVICE_STARTED,
        HAS_LOCATION,
        SERVICE_PAUSED
    }
}

// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.Filters;

/** Geohash filter settings; the app only creates and stops it. */
public class GeohashRTFilter {
    private final int geohashPrecision;
    private final int geohashMinPointCount;
    private boolean stopped;

    public GeohashRTFilter(int geohashPrecision, int geohashMinPointCount) {
        this.geohashPrecision = geohashPrecision;
        this.geohashMinPointCount = geohashMinPointCount;
    }

    public void stop() {
        stopped = true;
    }
}

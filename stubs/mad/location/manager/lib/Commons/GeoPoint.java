// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.Commons;

public class GeoPoint {
    public double Latitude;
    public double Longitude;

    public GeoPoint(double latitude, double longitude) {
        Latitude = latitude;
        Longitude = longitude;
    }
}

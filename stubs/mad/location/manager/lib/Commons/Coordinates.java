// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.Commons;

/** Degrees to metres and back on a local equirectangular projection of the Earth's sphere. */
public final class Coordinates {
    private static final double EARTH_RADIUS = 6371009.0;

    private Coordinates() {
    }

    public static double longitudeToMeters(double lon) {
        return Math.toRadians(lon) * EARTH_RADIUS;
    }

    public static double latitudeToMeters(double lat) {
        return Math.toRadians(lat) * EARTH_RADIUS;
    }

    public static GeoPoint metersToGeoPoint(double lonMeters, double latMeters) {
        return new GeoPoint(Math.toDegrees(latMeters / EARTH_RADIUS), Math.toDegrees(lonMeters / EARTH_RADIUS));
    }
}

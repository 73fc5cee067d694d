// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.Commons;

public final class Utils {
    /** Standard deviation of the accelerometer, m/s^2. */
    public static double ACCELEROMETER_DEFAULT_DEVIATION = 0.1;

    private Utils() {
    }

    public static long nano2milli(long nano) {
        return nano / 1000000L;
    }

    public static int hertz2periodUs(double hz) {
        return (int) (1000000.0 / hz);
    }
}

package uz.unical.taxi.app;

/** What the Android Gradle plugin would generate; this build writes it by hand. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}

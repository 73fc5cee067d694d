package uz.unical.taxi.app.service

import uz.unical.taxi.app.TaxiLocationManager

/**
 * Stops location tracking, resets the location manager and starts tracking again.
 */
fun restartLocationTracking() {
    TaxiLocationManager.stop()
    // Order matters: reset happens only while tracking is stopped, and before starting again.
    TaxiLocationManager.reset()
    TaxiLocationManager.start()
}

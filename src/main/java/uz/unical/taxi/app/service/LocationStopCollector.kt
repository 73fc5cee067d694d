/*
 * Singleton collector that stops TaxiLocationManager on the main dispatcher whenever true is
 * emitted, and ignores false.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import uz.unical.taxi.app.TaxiLocationManager

object LocationStopCollector : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            withContext(Dispatchers.Main) {
                TaxiLocationManager.stop()
            }
        }
    }
}

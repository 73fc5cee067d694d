/*
 * Copies each emitted flag into the service's canVibrate field, replacing the previous value.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.FlowCollector

class VibrateCollector(private val service: DriverService) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        service.canVibrate = value
    }
}

/*
 * Keeps the service's stations field equal to the latest emitted list of stations.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.ui.order.Station

class StationsCollector(private val service: DriverService) : FlowCollector<List<Station>> {
    override suspend fun emit(value: List<Station>) {
        service.stations = value
    }

}

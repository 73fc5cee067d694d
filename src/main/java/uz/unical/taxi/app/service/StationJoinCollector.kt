/*
 * Asks the repository to join each non-null emitted station, passing whether the station has a
 * name; null emissions are skipped.
 */
package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.data.ui.order.Station

class StationJoinCollector(private val service: DriverService) : FlowCollector<Station?> {
    override suspend fun emit(station: Station?) {
        station?.let { service.repository.joinStation(it.id, it.name != null) }
    }
}

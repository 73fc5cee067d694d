package uz.unical.domain.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import uz.unical.domain.data.ui.UIPlan
import uz.unical.domain.utils.PolyUtil
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState

private const val MILLIS_IN_DAY = 86400000L

internal class PlansProducer(
    private val longitude: Double?,
    private val latitude: Double?,
    private val base: MainRepository.Base,
) {
    /**
     * With no coordinates, an empty plan list is sent and no city lookup or database query runs.
     */
    suspend fun ProducerScope<UIState<List<UIPlan>>>.produce() {
        if (longitude == null || latitude == null) {
            send(UIState.Success(listOf()))
            return
        }
        // Captured before the checks below can clear base.city, so the lookup still receives the
        // previous city id.
        val prevId = base.city?.id
        // The current city is kept while the point stays inside its outer polygon. outOfCity marks
        // the band between the inner and outer polygons. Only leaving the outer polygon forces a
        // new lookup.
        if (base.city != null) {
            if (base.outOfCity) {
                if (PolyUtil.containsLocation(latitude, longitude, base.city!!.coordinates, true)) {
                    base.outOfCity = false
                } else {
                    if (!PolyUtil.containsLocation(latitude, longitude, base.city!!.outerCoordinates, true)) {
                        base.city = null
                    }
                }
            } else {
                if (!PolyUtil.containsLocation(latitude, longitude, base.city!!.coordinates, true)) {
                    if (PolyUtil.containsLocation(latitude, longitude, base.city!!.outerCoordinates, true)) {
                        base.outOfCity = true
                    } else {
                        base.city = null
                    }
                }
            }
        }
        if (base.city == null) {
            // Sources are loaded only on first load, before the city table is searched.
            if (TaxiUtils.firstLoad) base.loadSources()
            // Pick the first city whose outer area contains the location
            for (city in base.cityDBSource.getAll(prevId)) {
                if (PolyUtil.containsLocation(latitude, longitude, city.outerCoordinates, true)) {
                    base.city = city
                    base.outOfCity = !(PolyUtil.containsLocation(latitude, longitude, city.coordinates, true))
                    break
                }
            }
        }
        if (base.city == null) {
            send(UIState.Success(listOf()))
        } else {
            // Current time of day in the local time zone
            val now = (System.currentTimeMillis() + TaxiUtils.timeZoneOffset) % MILLIS_IN_DAY
            // collectLatest cancels the running action whenever the plan cities change.
            base.planDBSource.getPlanCities(cityId = base.city!!.id)
                .collectLatest(
                    planCitiesAction(
                        scope = this,
                        base = base,
                        now = now,
                    )
                )
        }
    }
}

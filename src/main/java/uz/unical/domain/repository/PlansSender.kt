package uz.unical.domain.repository

import kotlinx.coroutines.channels.ProducerScope
import uz.unical.database.data.EntityPlanCityFull
import uz.unical.domain.data.ui.UIPlan
import uz.unical.domain.utils.state.UIState

internal class PlansSender(
    private val scope: ProducerScope<UIState<List<UIPlan>>>,
    private val base: MainRepository.Base,
    private val localTime: Long
) {

    /**
     * outOfCity selects the cityOuter price lists; otherwise the in-city ones are used.
     */
    suspend operator fun invoke (entity: List<EntityPlanCityFull>) {
        // Price range covering localTime, if any, overrides the plan's starter price
        val plans = if(base.outOfCity) entity.map {
            // Ranges are half-open and the first match wins: localTime 7 matches 6..8, while 8
            // matches 8..10 but not 6..8.
            val byTime = it.cityOuterStarterPriceByTime
                .indexOfFirst { time -> time.fromHour <= localTime && time.toHour > localTime }
                .takeIf { value -> value != -1 }
                ?.let { value -> it.cityOuterStarterPriceByTime[value] }
            // fromHour and toHour of -1 mean no range matched and the starter price applies.
            UIPlan(
                planId = it.planId,
                name = it.planName,
                image = it.planImage,
                price = byTime?.value ?: it.cityOuterStarterPrice,
                time = it.freeWaitingTime,
                fromHour = byTime?.fromHour ?: -1L,
                toHour = byTime?.toHour ?: -1L
            )
        }
        else entity.map {
            val time = it.starterPriceByTime
                .indexOfFirst { time -> time.fromHour <= localTime && time.toHour > localTime }
                .takeIf { value -> value != -1 }
                ?.let { value -> it.starterPriceByTime[value] }
            UIPlan(
                planId = it.planId,
                name = it.planName,
                image = it.planImage,
                price = time?.value ?: it.starterPrice,
                time = it.freeWaitingTime,
                fromHour = time?.fromHour ?: -1L,
                toHour = time?.toHour ?: -1L
            )
        }
        // All plans go out as one Success state; send suspends while the channel is full.
        scope.send(
            UIState.Success(
                data = plans
            )
        )
    }
}

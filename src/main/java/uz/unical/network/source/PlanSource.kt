/*
 * Plan source whose Base returns the PlanService result as is; NetworkModuleRepository binds it as
 * a singleton.
 */
package uz.unical.network.source

import javax.inject.Inject
import uz.unical.network.data.PlanResponse
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.services.PlanService

interface PlanSource {

    suspend fun getAll(): BaseResponse<List<PlanResponse>>

    class Base @Inject constructor(private val service: PlanService) : PlanSource {
        override suspend fun getAll() = service.getAll()
    }
}

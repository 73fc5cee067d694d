/*
 * Declares reading the tariff list and setting tariffs, with a Base implementation that forwards
 * both calls unchanged to an injected TariffService and returns its BaseResponse.
 */
package uz.unical.network.source.profile

import javax.inject.Inject
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.profile.request.TariffRequest
import uz.unical.network.data.profile.response.TariffResponse
import uz.unical.network.services.profile.TariffService

interface TariffSource {

    suspend fun getTariffs(): BaseResponse<List<TariffResponse>>

    suspend fun setTariffs(request: TariffRequest): BaseResponse<String>

    class Base @Inject constructor(private val service: TariffService) : TariffSource {
        override suspend fun getTariffs() = service.getTariffs()

        override suspend fun setTariffs(request: TariffRequest) = service.setTariffs(request)
    }
}

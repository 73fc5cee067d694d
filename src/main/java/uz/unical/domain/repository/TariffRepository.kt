/*
 * Wraps the remote tariff source and the local datastore in coroutine flows for the UI layer. Each
 * network-backed flow emits Loading first. It then emits either a Success built from the response
 * data or one error state if the call throws. Nothing runs until a collector subscribes. The
 * driver state flow instead maps the stored active flag to a DriverLocalState each time the stored
 * value changes.
 */
package uz.unical.domain.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.ui.profile.tariff.Tariff
import uz.unical.domain.data.ui.profile.tariff.toTariff
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.profile.request.TariffRequest
import uz.unical.network.source.profile.TariffSource

interface TariffRepository {

    val tariffs: Flow<UIState<List<Tariff>>>

    fun setTariffs(tariffIds: List<String>): Flow<UIState<String>>

    val driverState: Flow<DriverLocalState>

    class Base @Inject constructor(
        private val tariffSource: TariffSource,
        private val datastoreSource: DatastoreSource
    ) : TariffRepository {

        // This is a getter, not a stored flow, so each access builds a new cold flow that fetches
        // the list again when collected.
        override val tariffs: Flow<UIState<List<Tariff>>>
            get() = flow {
                try {
                    emit(UIState.Loading())
                    val response = tariffSource.getTariffs()
                    // An empty response list yields Success with an empty list, not an error.
                    emit(UIState.Success(data = response.data.map { it.toTariff() }))
                } catch (e: Exception) {
                    emit(error(e))
                }
            }

        override fun setTariffs(tariffIds: List<String>): Flow<UIState<String>> {
            return flow {
                try {
                    emit(UIState.Loading())
                    // The chosen ids are sent as the working tariffs, and the server's string data
                    // becomes the Success payload unchanged.
                    val response =
                        tariffSource.setTariffs(TariffRequest(workingTariffIds = tariffIds))
                    emit(
                        UIState.Success(
                            data = response.data
                        )
                    )
                } catch (e: Exception) {
                    emit(error(e))
                }
            }
        }

        // A missing or unknown stored state counts as busy.
        override val driverState: Flow<DriverLocalState>
            get() = datastoreSource.isActive.map {
                it?.let { flag -> DriverLocalState.getDriverLocalState(flag) } ?: DriverLocalState.BUSY
            }

    }

}

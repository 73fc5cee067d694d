/*
 * Exposes the app's entrance state as flows read from a datastore and local databases, and wipes
 * that stored data on demand. Settings merge four datastore flows into one UISettings value. The
 * language is written to shared preferences and the datastore, and read back from the datastore.
 * clearData reads the agent id before wiping, so the id it returns survives the clear. Stations
 * are stored as JSON text and decoded again on each database emission.
 */
package uz.unical.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import uz.unical.core.PreferenceManager
import uz.unical.core.utils.AppLanguage
import uz.unical.database.source.CityDBSource
import uz.unical.database.source.OrderDBSource
import uz.unical.database.source.PlanDBSource
import uz.unical.database.source.StationDBSource
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.ui.UISettings
import uz.unical.domain.data.ui.order.Station
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import javax.inject.Inject

interface EntranceRepository {

    val settings: Flow<UISettings>
    val appLanguage: Flow<AppLanguage?>

    suspend fun setAppLanguage(languageEnum: AppLanguage)

    val token: Flow<String?>

    /** The driver's agent, whose push topic the app joins. */
    val agentId: Flow<String?>

    fun isRegistered(): Flow<Boolean>

    suspend fun clearData(): UIState<String>

    val stations: Flow<List<Station>>

    class Base @Inject constructor(

        private val datastoreSource: DatastoreSource,
        private val orderDBSource: OrderDBSource,
        private val stationDBSource: StationDBSource,
        private val cityDBSource: CityDBSource,
        private val planDBSource: PlanDBSource,
        private val sharedPreferences: PreferenceManager

    ) : EntranceRepository {

        // combine waits until all four flows have emitted once, then builds a fresh UISettings
        // whenever any one of them changes.
        override val settings: Flow<UISettings>
            get() = combine(
                datastoreSource.driverMaxActiveOrders,
                datastoreSource.roundPrice,
                datastoreSource.isFilterEnabled,
                datastoreSource.showDetailedSummary
            ) { driverMaxActiveOrders, roundPrice, isFilterEnabled, showDetailedSummary ->

                UISettings(
                    roundPrice = roundPrice,
                    driverMaxActiveOrders = driverMaxActiveOrders,
                    filterEnabled = isFilterEnabled,
                    showDetailedSummary = showDetailedSummary
                )
            }

        override val appLanguage: Flow<AppLanguage?>
            get() = datastoreSource.language.map {
                // A null stored language stays null; otherwise the stored string goes through
                // AppLanguage.getLang.
                it?.let { language -> AppLanguage.getLang(language) }
            }

        override suspend fun setAppLanguage(languageEnum: AppLanguage) {
            // The same value string goes to preferences first and then to the datastore, so the
            // two stores agree once both writes finish.
            sharedPreferences.edit {
                it.putString("language", languageEnum.value).apply()
            }

            datastoreSource.setLanguage(languageEnum.value)
        }

        override val token: Flow<String?>
            get() = datastoreSource.token

        override val agentId: Flow<String?>
            get() = datastoreSource.agentId

        override fun isRegistered(): Flow<Boolean> = datastoreSource.getIsRegistered()

        override suspend fun clearData(): UIState<String> {
            return try {
                // This must run before clearAll, which would wipe the id; first() suspends until a
                // value arrives, and that value may be null.
                val deviceId = datastoreSource.agentId.take(1).first()
                datastoreSource.clearAll()
                orderDBSource.clear()
                planDBSource.clearAll()
                cityDBSource.clear()
                UIState.Success(deviceId)
            } catch (e: Exception) {
                // Any exception from the reads or clears ends up here; the clears that finished
                // before it stay done.
                error(e)
            }
        }

        // Extra keys in stored JSON are ignored, and nulls are not expected to be written
        // explicitly.
        private val decoder = Json { ignoreUnknownKeys = true; explicitNulls = false }

        override val stations: Flow<List<Station>>
            get() = stationDBSource.getAll().map {
                // One malformed row makes decodeFromString throw, which fails the whole flow.
                it.map { dto->
                    decoder.decodeFromString<Station>(dto.data)
                }
            }
    }
}

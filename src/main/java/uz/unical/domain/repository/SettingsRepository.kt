/*
 * Reads app settings as flows from the datastore and writes changes back to it. Changing the
 * filter setting first goes to the server through the profile source, then updates the datastore
 * and the shared TaxiUtils flag. clearData wipes the datastore and the order, plan and city
 * database sources. Failures in the filter and clear methods come back as an error UIState instead
 * of being thrown.
 */
package uz.unical.domain.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import uz.unical.core.PreferenceManager
import uz.unical.core.utils.AppLanguage
import uz.unical.database.source.CityDBSource
import uz.unical.database.source.OrderDBSource
import uz.unical.database.source.PlanDBSource
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.profile.request.SettingsSetRequest
import uz.unical.network.source.profile.ProfileSource

interface SettingsRepository {

    val language: Flow<AppLanguage?>
    val map: Flow<String>
    fun canVibrate(): Flow<Boolean>

    val filterControlEnabled: Flow<Boolean>
    val filterEnabled: Flow<Boolean>
    suspend fun setFilterEnabled(value: Boolean): UIState<Unit>

    suspend fun setLang(lang: AppLanguage)
    suspend fun setMap(string: String)
    suspend fun setCanVibrate(canVibrate: Boolean)

    suspend fun clearData(): UIState<String>

    fun getDriverState(): Flow<DriverLocalState>

    class Base @Inject constructor(
        private val profileSource: ProfileSource,
        private val datastoreSource: DatastoreSource,
        private val orderDBSource: OrderDBSource,
        private val planDBSource: PlanDBSource,
        private val cityDBSource: CityDBSource,
        private val preferences: PreferenceManager
    ) : SettingsRepository {

        // The stored raw language value is turned into an AppLanguage with getLang. A null
        // emission stays null, so collectors see null when no language has been saved.
        override val language get() = datastoreSource.language.map { it?.let { AppLanguage.getLang(it) } }
        override val map get() = datastoreSource.map
        override fun canVibrate() = datastoreSource.canVibrate

        override val filterControlEnabled get() = datastoreSource.isFilterControlEnabled
        override val filterEnabled get() = datastoreSource.isFilterEnabled

        // The server call runs first. If it throws, neither the datastore nor
        // TaxiUtils.filterEnabled changes, and error(e) turns the exception into the returned
        // state.
        override suspend fun setFilterEnabled(value: Boolean): UIState<Unit> = try {
            profileSource.setSettings(SettingsSetRequest(value))
            datastoreSource.setFilterEnabled(value)
            TaxiUtils.filterEnabled = value
            UIState.Success()
        } catch (e: Exception) {
            error(e)
        }

        override suspend fun setLang(lang: AppLanguage) {
            // The language goes under the "language" key in the preference manager and into the
            // datastore, so both stores hold the same value.
            preferences.edit { it.putString("language", lang.value).apply() }
            datastoreSource.setLanguage(lang.value)
        }

        override suspend fun setMap(string: String) {
            datastoreSource.setMap(string)
        }

        override suspend fun setCanVibrate(canVibrate: Boolean) {
            datastoreSource.setCanVibrate(canVibrate)
        }

        override suspend fun clearData(): UIState<String> = try {
            // agentId is read before clearAll would erase it. take(1).first() suspends until the
            // flow emits once.
            val agentId = datastoreSource.agentId.take(1).first()
            // If one clear throws, the clears before it stay done and the caller gets an error
            // state.
            datastoreSource.clearAll()
            orderDBSource.clear()
            planDBSource.clearAll()
            cityDBSource.clear()
            UIState.Success(agentId)
        } catch (e: Exception) {
            error(e)
        }

        // A missing or unknown state is reported as BUSY
        override fun getDriverState() = datastoreSource.getIsActive().map {
            it?.let { DriverLocalState.getDriverLocalState(it) } ?: DriverLocalState.BUSY
        }

    }

}

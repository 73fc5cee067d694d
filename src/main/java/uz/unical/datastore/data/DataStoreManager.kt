/*
 * Stores the app's settings and session values in one Preferences DataStore file, exposing them as
 * suspend setters and Flow getters. Each setter runs a single dataStore.edit transaction. Nullable
 * setters go through the editX helpers, which write a non-null value and remove the key on null.
 * Most getters wrap dataStore.data in a small Flow and FlowCollector pair that reads one key from
 * each Preferences snapshot and substitutes a default where the result type is non-null. The
 * collectors reach the shared key fields through the manager reference passed to them, and
 * clearAll wipes every key in one transaction.
 */
package uz.unical.datastore.data

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * Wraps one Preferences DataStore. Each getter is one of the flows below over the store's data
 * flow, so it emits on every edit to any key, not only its own. A key that was never written reads
 * as the flow's default (null for the nullable ones), and that default is never saved.
 */
class DataStoreManager @Inject constructor(application: Application) {
    /**
     * Created once per manager. DataStore throws when two instances are active for the same file
     * in one process, so only one DataStoreManager should be live at a time.
     */
    private val dataStore = getDataStore(application)

    //to manage the state of app
    private val langKey = stringPreferencesKey("language")
    /**
     * The name strings are the on-disk identity of each value. Renaming one makes existing stored
     * data unreachable, and changing a key's type makes older values unreadable as the new type.
     */
    private val tokenKey = stringPreferencesKey("token")
    /**
     * Written only by setCurrentOrderId, which takes a non-null String, so this key is removed
     * only by clearAll.
     */
    private val currentOrderId = stringPreferencesKey("current_order_id")
    private val cityUpdatedAt = stringPreferencesKey("city_updated_at")
    /**
     * Int; read as 1 when absent. Written together with the other server settings in
     * updateSettings.
     */
    private val roundPrice = intPreferencesKey("round_price")
    /**
     * Also writable on its own through setFilterEnabled; a later updateSettings overwrites that
     * value.
     */
    private val filterEnabled = booleanPreferencesKey("filter_enabled")
    private val filterControlEnabled = booleanPreferencesKey("filter_control_enabled")
    /**
     * Read as true when absent and written only by updateSettings.
     */
    private val showDetailedSummary = booleanPreferencesKey("show_detailed_summary")
    /**
     * Read as 1 when absent; updateSettings stores it from its driverMaxOrderCount argument.
     */
    private val driverMaxActiveOrders = intPreferencesKey("driver_max_active_orders")
    private val agentId = stringPreferencesKey("agent_id")
    private val support = stringPreferencesKey("support")
    /**
     * Stored under a camelCase name, unlike most keys; the string must stay exactly as is to keep
     * reading saved values.
     */
    private val lastUpdateRequestTime = longPreferencesKey("lastUpdateRequestTime")
    /**
     * Long; its getter emits null rather than a default while unset.
     */
    private val pendingOrdersCount = longPreferencesKey("pendingOrdersCount")
    /**
     * Holds the driver state as a String; getIsActive maps a missing value to "1".
     */
    private val driverStateKey = stringPreferencesKey("driver_state")
    /**
     * Min and max display times are written only together in updateSettings, but read through two
     * separate flows.
     */
    private val orderMinDisplayTime = longPreferencesKey("orderMinDisplayTime")
    private val orderMaxDisplayTime = longPreferencesKey("orderMaxDisplayTime")
    /**
     * Double; read as 500.0 when absent.
     */
    private val destinationRadius = doublePreferencesKey("destinationRadius")
    /**
     * Read as "" when absent.
     */
    private val currency = stringPreferencesKey("currency")


    /**
     * Read two ways: isRegistered emits the raw nullable value, and getIsRegistered folds null
     * into false.
     */
    private val isRegisteredKey = booleanPreferencesKey("is_registered")

    /**
     * Profile fields: each setter accepts null to remove the key.
     */
    private val phoneNumberKey = stringPreferencesKey("phone_number")
    private val userNameKey = stringPreferencesKey("user_name")
    private val userLastNameKey = stringPreferencesKey("user_name_last")
    /**
     * Stored as an opaque String; getAvatar emits "" while unset.
     */
    private val userAvatarKey = stringPreferencesKey("user_avatar")

    /**
     * Nullable through setUUID; getUUID emits "" while unset.
     */
    private val uuidKey = stringPreferencesKey("uuid_key")
    /**
     * Read as false when absent, so a fresh install has vibration off.
     */
    private val canVibrateKey = booleanPreferencesKey("can_vibrate")
    private val mapKey = stringPreferencesKey("map")
    /**
     * Double, read as 0.0 when absent; dailyOrdersKey below reads 0.
     */
    private val dailyEarningKey = doublePreferencesKey("daily_earning")
    private val dailyOrdersKey = intPreferencesKey("daily_orders")
    /**
     * Written and read as one serialized String; this class never parses it.
     */
    private val nextPointLocations = stringPreferencesKey("next_point_locations")
    /**
     * Read as false when absent.
     */
    private val hasNewMessageKey = booleanPreferencesKey("has_new_message")


    /**
     * edit suspends until the change is written to disk. A null lang removes the key instead of
     * storing an empty value.
     */
    suspend fun setLanguage(lang: String?) {
        // Inside this plain lambda, this is the enclosing DataStoreManager, and editLanguage uses
        // it to reach langKey.
        dataStore.edit { editLanguage(it, lang, this) }
    }

    fun getLang(): Flow<String?> {
        // Language reads as null until setLanguage is called, including after clearAll.
        return LangFlow(dataStore.data, this)
    }

    /**
     * A null token removes the key, so getToken emits null afterwards, the same as on a fresh
     * install or after clearAll.
     */
    suspend fun setToken(token: String?) {
        dataStore.edit { editToken(it, token, this) }
    }

    /**
     * Emits the token again on every store edit, even when the token itself has not changed.
     */
    fun getToken(): Flow<String?> {
        return TokenFlow(dataStore.data, this)
    }

    /**
     * Accepts only non-null ids; the key goes back to null only through clearAll.
     */
    suspend fun setCurrentOrderId(orderId: String) {
        dataStore.edit { it[currentOrderId] = orderId }
    }

    /**
     * Emits null before any id is stored.
     */
    fun getCurrentOrderId(): Flow<String?> {
        return CurrentOrderIdFlow(dataStore.data, this)
    }

    /**
     * Overwrites the stored currency name in a single edit.
     */
    suspend fun setCurrency(name: String) {
        dataStore.edit { it[currency] = name }
    }

    /**
     * Emits "" instead of null while no currency was stored.
     */
    fun getCurrency(): Flow<String> {
        return CurrencyFlow(dataStore.data, this)
    }

    /**
     * A null argument removes the key through editCityUpdatedAt, so getCityUpdatedAt emits null
     * again.
     */
    suspend fun setCityUpdatedAt(updatedAt: String?) {
        dataStore.edit { editCityUpdatedAt(it, updatedAt, this) }
    }

    /**
     * Emits the raw stored String, or null when unset.
     */
    fun getCityUpdatedAt(): Flow<String?> {
        return CityUpdatedAtFlow(dataStore.data, this)
    }

    /**
     * All eight values land in one edit transaction, so any snapshot a collector sees holds either
     * all of the new values or none. For example, after updateSettings(2, 3, …), getRoundPrice
     * emits 2 and getDriverMaxActiveOrders emits 3 in the same snapshot.
     */
    suspend fun updateSettings(
        roundPrice: Int,
        driverMaxOrderCount: Int,
        minOrderDisplayDuration: Long,
        maxOrderDisplayDuration: Long,
        destinationRadius: Double,
        filterControlEnabled: Boolean,
        filterEnabled: Boolean,
        showDetailedSummary: Boolean
    ) {

        dataStore.edit {
            // The parameters share names with the key fields, so an unqualified roundPrice here is
            // the Int argument. The this@DataStoreManager qualifier selects the key.
            it[this@DataStoreManager.roundPrice] = roundPrice
            it[this@DataStoreManager.driverMaxActiveOrders] = driverMaxOrderCount
            it[this@DataStoreManager.orderMinDisplayTime] = minOrderDisplayDuration
            it[this@DataStoreManager.orderMaxDisplayTime] = maxOrderDisplayDuration
            it[this@DataStoreManager.destinationRadius] = destinationRadius
            it[this@DataStoreManager.filterControlEnabled] = filterControlEnabled
            it[this@DataStoreManager.filterEnabled] = filterEnabled
            it[this@DataStoreManager.showDetailedSummary] = showDetailedSummary
        }
    }

    /**
     * Reads 1 until updateSettings or another write stores a value.
     */
    fun getRoundPrice(): Flow<Int> {
        // Each collect starts a fresh subscription to dataStore.data through RoundPriceCollector.
        return RoundPriceFlow(dataStore.data, this)
    }

    fun isFilterEnabled(): Flow<Boolean> {
        // Defaults to true, as filterControlEnabled does.
        return FilterEnabledFlow(dataStore.data, this)
    }

    /**
     * Writes only this key and leaves filterControlEnabled untouched.
     */
    suspend fun setFilterEnabled(value: Boolean) {
        dataStore.edit { it[filterEnabled] = value }
    }

    /**
     * Reads true while the key is absent.
     */
    fun isFilterControlEnabled(): Flow<Boolean> {
        return FilterControlEnabledFlow(dataStore.data, this)
    }

    /**
     * Writes only filterControlEnabled; updateSettings later overwrites it.
     */
    suspend fun setFilterControlEnabled(value: Boolean) {
        dataStore.edit { it[filterControlEnabled] = value }
    }

    fun getDriverMaxActiveOrders(): Flow<Int> {
        // Reads 1 until updateSettings stores the server value.
        return DriverMaxActiveOrdersFlow(dataStore.data, this)
    }

    /**
     * Stores a non-null agent id; only clearAll removes it.
     */
    suspend fun setAgentId(value: String) {
        dataStore.edit { it[agentId] = value }
    }

    /**
     * Emits "" while no agent id is stored.
     */
    fun getAgentId(): Flow<String> {
        return AgentIdFlow(dataStore.data, this)
    }

    /**
     * Stores the support details String as given, without parsing it.
     */
    suspend fun setSupportDetails(value: String) {
        dataStore.edit { it[support] = value }
    }

    /**
     * Emits null while unset, unlike getAgentId, which falls back to "".
     */
    fun getSupportDetails(): Flow<String?> {
        return SupportDetailsFlow(dataStore.data, this)
    }

    /**
     * Stores the Long exactly as passed; this class assigns no unit or meaning to it.
     */
    suspend fun setLastUpdateRequestTime(value: Long) {
        dataStore.edit { it[lastUpdateRequestTime] = value }
    }

    fun getLastUpdateRequestTime(): Flow<Long?> {
        // Reads null until a time is saved.
        return LastUpdateRequestTimeFlow(dataStore.data, this)
    }

    /**
     * Overwrites the stored count; there is no increment, so callers pass the full value.
     */
    suspend fun setPendingOrdersCount(value: Long) {
        dataStore.edit { it[pendingOrdersCount] = value }
    }

    /**
     * Emits null until the first count is stored.
     */
    fun getPendingOrdersCount(): Flow<Long?> {
        return PendingOrdersCountFlow(dataStore.data, this)
    }

    /**
     * Stores the state String as given, with no check against any fixed set of values.
     */
    suspend fun setIsActive(driverLocalState: String) {
        dataStore.edit { it[driverStateKey] = driverLocalState }
    }

    fun getIsActive(): Flow<String> {
        // IsActiveFlow emits null for a missing key, and this map step turns that into "1". For
        // example, a fresh install emits "1" until setIsActive runs.
        return IsActiveFlow(dataStore.data, this).map { it ?: "1" }
    }

    /**
     * The two flows are collected separately, so a caller that combines them can briefly see min
     * and max from different snapshots. Unset values read as null.
     */
    fun getOrderDisplayTime(): Pair<Flow<Long?>, Flow<Long?>> {
        return Pair(OrderMinDisplayTimeFlow(dataStore.data, this),
            OrderMaxDisplayTimeFlow(dataStore.data, this)
            )

    }

    fun getDestinationRadius(): Flow<Double> {
        // Reads 500.0 until updateSettings stores a value.
        return DestinationRadiusFlow(dataStore.data, this)
    }

    /**
     * Reads true while unset and is written only by updateSettings.
     */
    fun getShowDetailedSummary(): Flow<Boolean> {
        return ShowDetailedSummaryFlow(dataStore.data, this)
    }

    /**
     * Removes every key, including token, language and registration. Afterwards every getter
     * returns its default, e.g. language null, currency "", registered false.
     */
    suspend fun clearAll(){
        // Passes the stored lambda as the edit transform, so clear runs inside one transaction and
        // collectors see a single empty snapshot.
        dataStore.edit(clearAllTransform)
    }


    /**
     * Set to TRUE once the user has registered or logged in.
     * */
    suspend fun setIsRegistered(isRegistered: Boolean?) {
        dataStore.edit {
            // A null argument removes the key: isRegistered() reads null, getIsRegistered() false.
            editIsRegistered(it, isRegistered, this)
        }
    }

    /**
     * A null phone number removes the key, so getPhoneNumber emits null.
     */
    suspend fun setPhoneNumber(phoneNumber: String?) {
        dataStore.edit {
            editPhoneNumber(it, phoneNumber, this)
        }
    }

    /**
     * A null name removes the key; getUserName then emits "".
     */
    suspend fun setUserName(userName: String?) {
        dataStore.edit {
            editUserName(it, userName, this)
        }
    }

    /**
     * A null last name removes the key; getUserLastName then emits "".
     */
    suspend fun setUserLastName(userLastName: String?) {
        dataStore.edit {
            editUserLastName(it, userLastName, this)
        }
    }

    /**
     * A null avatar removes the key; getAvatar then emits "".
     */
    suspend fun setUserAvatar(avatar: String?) {
        dataStore.edit {
            editUserAvatar(it, avatar, this)
        }
    }

    /**
     * A null uuid removes the key; getUUID then emits "".
     */
    suspend fun setUUID(uuid: String?) {
        dataStore.edit {
            editUUID(it, uuid, this)
        }
    }

    /**
     * Takes only non-null values; the key goes back to unset only through clearAll.
     */
    suspend fun setMap(map: String) {
        dataStore.edit {
            it[mapKey] = map
        }
    }

    /**
     * Overwrites the total; there is no accumulation here, so callers pass the running figure.
     */
    suspend fun setDailyEarning(earning: Double) {
        dataStore.edit {
            it[dailyEarningKey] = earning
        }
    }

    /**
     * Overwrites the count rather than incrementing it.
     */
    suspend fun setDailyOrders(orders: Int) {
        dataStore.edit {
            it[dailyOrdersKey] = orders
        }
    }

    /**
     * Persists the user's vibration choice, which getCanVibrate reads as false when missing.
     */
    suspend fun setCanVibrate(canVibrate: Boolean) {
        dataStore.edit {
            it[canVibrateKey] = canVibrate
        }
    }

    /**
     * Stores the serialized String unchanged under next_point_locations.
     */
    suspend fun setNextPointLocations(locationSerialized: String) {
        dataStore.edit {
            it[nextPointLocations] = locationSerialized
        }
    }

    /**
     * Stores the flag; it stays set until overwritten or cleared by clearAll.
     */
    suspend fun setHasNewMessage(hasNewMessage: Boolean) {
        dataStore.edit {
            it[hasNewMessageKey] = hasNewMessage
        }
    }

    /**
     * Emits "" while no map value is stored.
     */
    fun getMap(): Flow<String> {
        return MapFlow(dataStore.data, this)
    }

    /**
     * Emits 0.0 while unset.
     */
    fun getDailyEarning(): Flow<Double> {
        return DailyEarningFlow(dataStore.data, this)
    }

    /**
     * Emits 0 while unset.
     */
    fun getDailyOrders(): Flow<Int> {
        return DailyOrdersFlow(dataStore.data, this)
    }

    fun getCanVibrate(): Flow<Boolean> {
        // Vibration is off until the user turns it on.
        return CanVibrateFlow(dataStore.data, this)
    }

    fun getIsRegistered(): Flow<Boolean> {
        // Maps the data flow directly instead of using a wrapper class. The == true comparison
        // turns both a missing key and a stored false into false, so only a stored true emits
        // true.
        return dataStore.data.map { preferences ->
            preferences[isRegisteredKey] == true
        }
    }

    /**
     * Null, not false, while nothing was stored.
     */
    fun isRegistered(): Flow<Boolean?> {
        // Emits the raw stored Boolean, which lets callers tell "never set" from false.
        return IsRegisteredFlow(dataStore.data, this)
    }

    fun getPhoneNumber(): Flow<String?> {
        return PhoneNumberFlow(dataStore.data, this)
    }

    // The profile's names, avatar and uuid read as "" while unset.
    fun getUserName(): Flow<String> {
        // UserNameFlow emits null for a missing key, and this map step turns it into "".
        return UserNameFlow(dataStore.data, this).map { it ?: "" }
    }

    fun getUserLastName(): Flow<String> {
        // A missing last name becomes "" here as well.
        return UserLastNameFlow(dataStore.data, this).map { it ?: "" }
    }

    fun getAvatar(): Flow<String> {
        // AvatarFlow emits null for a missing key; this map step replaces it with "".
        return AvatarFlow(dataStore.data, this).map { it ?: "" }
    }

    fun getUUID(): Flow<String> {
        // UuidFlow emits null for a missing key; this map step replaces it with "".
        return UuidFlow(dataStore.data, this).map { it ?: "" }
    }

    /**
     * Reads the same key that setNextPointLocations writes. The string is stored and returned
     * unparsed, and is null when unset.
     */
    fun getNextPointLatLongSerialized(): Flow<String?> {
        // Emits null while unset, with no fallback to "".
        return NextPointLatLongSerializedFlow(dataStore.data, this)
    }

    fun getHasNewMessage(): Flow<Boolean> {
        // Emits false while unset.
        return HasNewMessageFlow(dataStore.data, this)
    }

    /**
     * Its type matches the transform parameter of edit, so clearAll can pass it directly. It is
     * initialized when the manager is constructed and read only later, inside clearAll.
     */
    val clearAllTransform: suspend (MutablePreferences) -> Unit = { it.clear() }

    /**
     * The manager is passed in explicitly, and the edit lambdas supply their enclosing instance. A
     * non-null value is written; null removes the key so getCityUpdatedAt emits null.
     */
    internal fun editCityUpdatedAt(
        preferences: MutablePreferences,
        updatedAt: String?,
        manager: DataStoreManager
    ) {
        if (updatedAt != null) {
            preferences[manager.cityUpdatedAt] = updatedAt
        } else {
            preferences.remove(manager.cityUpdatedAt)
        }
    }

    /**
     * Keeps removal separate from storing false. A stored false makes isRegistered emit false,
     * while a removed key makes it emit null.
     */
    internal fun editIsRegistered(
        preferences: MutablePreferences,
        isRegistered: Boolean?,
        manager: DataStoreManager
    ) {
        if (isRegistered != null) {
            preferences[manager.isRegisteredKey] = isRegistered
        } else {
            preferences.remove(manager.isRegisteredKey)
        }
    }

    /**
     * Called inside setLanguage's transaction; removing the key on null returns getLang to its
     * null reading.
     */
    internal fun editLanguage(
        preferences: MutablePreferences,
        lang: String?,
        manager: DataStoreManager
    ) {
        if (lang != null) {
            preferences[manager.langKey] = lang
        } else {
            preferences.remove(manager.langKey)
        }
    }

    /**
     * Same write-or-remove rule as the other helpers, applied to phoneNumberKey.
     */
    internal fun editPhoneNumber(
        preferences: MutablePreferences,
        phoneNumber: String?,
        manager: DataStoreManager
    ) {
        if (phoneNumber != null) {
            preferences[manager.phoneNumberKey] = phoneNumber
        } else {
            preferences.remove(manager.phoneNumberKey)
        }
    }

    /**
     * Removing the token on null means getToken cannot tell a cleared token from one that was
     * never stored.
     */
    internal fun editToken(preferences: MutablePreferences, token: String?, manager: DataStoreManager) {
        if (token != null) {
            preferences[manager.tokenKey] = token
        } else {
            preferences.remove(manager.tokenKey)
        }
    }

    /**
     * Writes or removes uuidKey; after removal getUUID emits "".
     */
    internal fun editUUID(preferences: MutablePreferences, uuid: String?, manager: DataStoreManager) {
        if (uuid != null) {
            preferences[manager.uuidKey] = uuid
        } else {
            preferences.remove(manager.uuidKey)
        }
    }

    /**
     * Writes or removes userAvatarKey; after removal getAvatar emits "".
     */
    internal fun editUserAvatar(
        preferences: MutablePreferences,
        avatar: String?,
        manager: DataStoreManager
    ) {
        if (avatar != null) {
            preferences[manager.userAvatarKey] = avatar
        } else {
            preferences.remove(manager.userAvatarKey)
        }
    }

    /**
     * Writes or removes userLastNameKey; after removal getUserLastName emits "".
     */
    internal fun editUserLastName(
        preferences: MutablePreferences,
        userLastName: String?,
        manager: DataStoreManager
    ) {
        if (userLastName != null) {
            preferences[manager.userLastNameKey] = userLastName
        } else {
            preferences.remove(manager.userLastNameKey)
        }
    }

    /**
     * Writes or removes userNameKey; after removal getUserName emits "".
     */
    internal fun editUserName(
        preferences: MutablePreferences,
        userName: String?,
        manager: DataStoreManager
    ) {
        if (userName != null) {
            preferences[manager.userNameKey] = userName
        } else {
            preferences.remove(manager.userNameKey)
        }
    }

    /**
     * A cold Flow that does nothing until collected. Each collect subscribes to the upstream
     * Preferences flow and forwards one String per snapshot.
     */
    class AgentIdFlow(
        private val flow: Flow<Preferences>,
        private val dataStoreManager: DataStoreManager
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            // A new anonymous collector is created for each collect call, so concurrent
            // subscribers share no state.
            flow.collect(object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    // A missing agent id becomes "" here, so subscribers never see null.
                    collector.emit(value[dataStoreManager.agentId] ?: "")
                }
            })
        }
    }

    /**
     * Emits null for a missing avatar; getAvatar adds the "" fallback.
     */
    class AvatarFlow(
        private val flow: Flow<Preferences>,
        private val dataStoreManager: DataStoreManager
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    collector.emit(value[dataStoreManager.userAvatarKey])
                }
            })
        }
    }

    /**
     * Forwards one Boolean per snapshot and suspends upstream collection until downstream emit
     * returns.
     */
    class CanVibrateFlow(
        private val flow: Flow<Preferences>,
        private val dataStoreManager: DataStoreManager
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    // A missing key becomes false.
                    collector.emit(value[dataStoreManager.canVibrateKey] ?: false)
                }
            })
        }
    }

    /**
     * Emits the stored String or null, unchanged.
     */
    class CityUpdatedAtFlow(
        private val flow: Flow<Preferences>,
        private val dataStoreManager: DataStoreManager
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    collector.emit(value[dataStoreManager.cityUpdatedAt])
                }
            })
        }
    }

    /**
     * Forwards the currency for every snapshot, including edits to unrelated keys.
     */
    class CurrencyFlow(
        private val flow: Flow<Preferences>,
        private val dataStoreManager: DataStoreManager
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    // A missing currency becomes "", which is also the value seen after clearAll.
                    collector.emit(value[dataStoreManager.currency] ?: "")
                }
            })
        }
    }

    /**
     * Delegates each snapshot to CurrentOrderIdCollector, which holds the downstream collector.
     */
    class CurrentOrderIdFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            upstream.collect(CurrentOrderIdCollector(collector, manager))
        }
    }

    /**
     * Created per collect call by CurrentOrderIdFlow. It reads currentOrderId through the manager,
     * whose private key field is visible to this nested class.
     */
    class CurrentOrderIdCollector(
        private val collector: FlowCollector<String?>,
        private val dataStoreManager: DataStoreManager
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // null while no id was ever stored; a stored "" stands for no current order.
            collector.emit(value[dataStoreManager.currentOrderId])
        }
    }

    /**
     * Each collect subscribes to upstream and emits a Double per snapshot through
     * DailyEarningCollector.
     */
    class DailyEarningFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Double> {
        override suspend fun collect(collector: FlowCollector<Double>) {
            upstream.collect(DailyEarningCollector(collector, manager))
        }
    }

    class DailyEarningCollector(
        private val downstream: FlowCollector<Double>,
        private val manager: DataStoreManager
    ) : FlowCollector<Preferences> {
        override suspend fun emit(preferences: Preferences) {
            // A missing key falls back to 0.0, so a day with no stored earning reads as zero.
            val dailyEarnings = preferences[manager.dailyEarningKey] ?: 0.0
            downstream.emit(dailyEarnings)
        }
    }

    /**
     * Emits an Int per snapshot through DailyOrdersCollector.
     */
    class DailyOrdersFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(DailyOrdersCollector(collector, manager))
        }
    }

    class DailyOrdersCollector(
        private val downstream: FlowCollector<Int>,
        private val manager: DataStoreManager
    ) : FlowCollector<Preferences> {
        override suspend fun emit(preferences: Preferences) {
            // A missing key falls back to 0.
            val dailyOrders = preferences[manager.dailyOrdersKey] ?: 0
            downstream.emit(dailyOrders)
        }
    }

    /**
     * Emits a Double per snapshot through DestinationRadiusCollector.
     */
    class DestinationRadiusFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Double> {
        override suspend fun collect(collector: FlowCollector<Double>) {
            upstream.collect(DestinationRadiusCollector(collector, manager))
        }
    }

    class DestinationRadiusCollector(
        private val downstream: FlowCollector<Double>,
        private val manager: DataStoreManager
    ) : FlowCollector<Preferences> {
        override suspend fun emit(preferences: Preferences) {
            // The fallback lives only here; a store without the key emits 500.0, and 500.0 is not
            // written back.
            val radius = preferences[manager.destinationRadius] ?: 500.0
            downstream.emit(radius)
        }
    }

    /**
     * Emits an Int per snapshot through DriverMaxActiveOrdersCollector.
     */
    class DriverMaxActiveOrdersFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(DriverMaxActiveOrdersCollector(collector, manager))
        }
    }

    class DriverMaxActiveOrdersCollector(
        private val downstream: FlowCollector<Int>,
        private val manager: DataStoreManager
    ) : FlowCollector<Preferences> {
        override suspend fun emit(preferences: Preferences) {
            // A missing key falls back to 1; a stored 0 is emitted as 0, not replaced.
            val maxActiveOrders = preferences[manager.driverMaxActiveOrders] ?: 1
            downstream.emit(maxActiveOrders)
        }
    }

    /**
     * Emits a Boolean per snapshot through FilterControlEnabledFlowCollector.
     */
    class FilterControlEnabledFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(FilterControlEnabledFlowCollector(collector, manager))
        }
    }

    class FilterControlEnabledFlowCollector(
        private val collector: FlowCollector<Boolean>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key reads true; only a stored false turns the control off.
            val data = value[manager.filterControlEnabled] ?: true
            collector.emit(data)
        }
    }

    /**
     * Emits a Boolean per snapshot through FilterEnabledFlowCollector.
     */
    class FilterEnabledFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(FilterEnabledFlowCollector(collector, manager))
        }
    }

    class FilterEnabledFlowCollector(
        private val collector: FlowCollector<Boolean>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key reads true, so filtering is on until false is stored.
            val data = value[manager.filterEnabled] ?: true
            collector.emit(data)
        }
    }

    /**
     * Emits a Boolean per snapshot through HasNewMessageCollector.
     */
    class HasNewMessageFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(HasNewMessageCollector(collector, manager))
        }
    }

    class HasNewMessageCollector(
        private val downstream: FlowCollector<Boolean>,
        private val manager: DataStoreManager
    ) : FlowCollector<Preferences> {
        override suspend fun emit(preferences: Preferences) {
            // A missing key reads false.
            val hasNew = preferences[manager.hasNewMessageKey] ?: false
            downstream.emit(hasNew)
        }
    }

    /**
     * Emits the raw driver state, null included; getIsActive adds the "1" fallback.
     */
    class IsActiveFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ): Flow<String?> {

        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(IsActiveCollector(collector, manager))
        }

    }

    class IsActiveCollector(
        private val downstream: FlowCollector<String?>,
        private val manager: DataStoreManager
    ) : FlowCollector<Preferences> {
        override suspend fun emit(preferences: Preferences) {
            // No default is applied here, so a missing key passes downstream as null.
            val state = preferences[manager.driverStateKey]
            downstream.emit(state)
        }
    }

    /**
     * Emits the raw Boolean? per snapshot through IsRegisteredCollector.
     */
    class IsRegisteredFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ): Flow<Boolean?>{

        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            flow.collect(IsRegisteredCollector(collector, manager))
        }

    }

    class IsRegisteredCollector(
        private val downstream: FlowCollector<Boolean?>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key stays null rather than becoming false.
            val isRegisteredt: Boolean? = value[manager.isRegisteredKey]
            downstream.emit(isRegisteredt)
        }

    }

    /**
     * Emits the language per snapshot through LangCollector.
     */
    class LangFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ): Flow<String?>{

        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(LangCollector(collector, manager))
        }

    }

    class LangCollector(
        private val downstream: FlowCollector<String?>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key passes through as null.
            val lang: String? = value[manager.langKey]
            downstream.emit(lang)
        }

    }

    /**
     * Emits the stored Long or null per snapshot.
     */
    class LastUpdateRequestTimeFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ): Flow<Long?>{
        override suspend fun collect(collector: FlowCollector<Long?>) {
            flow.collect(LastUpdateRequestTimeCollector(collector, manager))
        }

    }

    class LastUpdateRequestTimeCollector(
        private val downstream: FlowCollector<Long?>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key passes through as null.
            val lastUpdateRequestTime = value[manager.lastUpdateRequestTime]
            downstream.emit(lastUpdateRequestTime)
        }

    }

    /**
     * Emits a non-null String per snapshot through MapCollector.
     */
    class MapFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ): Flow<String>{

        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(MapCollector(collector, manager))
        }

    }

    class MapCollector(
        private val downstream: FlowCollector<String>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key becomes "".
            val map = value[manager.mapKey] ?: ""
            downstream.emit(map)
        }

    }

    /**
     * Emits the serialized locations String per snapshot through its collector.
     */
    class NextPointLatLongSerializedFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ): Flow<String?> {

        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(NextPointLatLongSerializedCollector(collector, manager))
        }

    }

    class NextPointLatLongSerializedCollector(
        private val downstream: FlowCollector<String?>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key passes through as null.
            val nextPointLatLong = value[manager.nextPointLocations]
            downstream.emit(nextPointLatLong)
        }

    }

    /**
     * Emits the min display time per snapshot; it runs independently of OrderMaxDisplayTimeFlow.
     */
    class OrderMinDisplayTimeFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            upstream.collect(OrderMinDisplayTimeCollector(collector, manager))
        }
    }

    /**
     * Paired with OrderMinDisplayTimeFlow in getOrderDisplayTime.
     */
    class OrderMaxDisplayTimeFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            // Reads the max key through its own collector.
            upstream.collect(OrderMaxDisplayTimeCollector(collector, manager))
        }
    }

    /**
     * The type parameter is fixed by the upstream it is collected from. Here that is
     * Flow<Preferences>, so the cast succeeds; any other element type would fail the cast with
     * ClassCastException.
     */
    class OrderMaxDisplayTimeCollector<T>(
        private val collector: FlowCollector<Long?>,
        private val manager: DataStoreManager
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A missing key yields null.
            val displayTime = (value as Preferences)[manager.orderMaxDisplayTime]
            collector.emit(displayTime)
        }
    }

    /**
     * Reads orderMinDisplayTime from each snapshot without a default.
     */
    class OrderMinDisplayTimeCollector(
        private val downstream: FlowCollector<Long?>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key yields null.
            val time = value[manager.orderMinDisplayTime]
            downstream.emit(time)
        }

    }

    /**
     * Emits the pending count per snapshot through PendingOrdersCountCollector.
     */
    class PendingOrdersCountFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            upstream.collect(PendingOrdersCountCollector(collector, manager))
        }
    }

    /**
     * Collected only from Flow<Preferences>, so the cast to Preferences holds for every value
     * passed in.
     */
    class PendingOrdersCountCollector<T>(
        private val collector: FlowCollector<Long?>,
        private val manager: DataStoreManager
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A missing key yields null.
            val count = (value as Preferences)[manager.pendingOrdersCount]
            collector.emit(count)
        }
    }

    /**
     * Emits the phone number per snapshot through PhoneNumberCollector.
     */
    class PhoneNumberFlow(private val upstream: Flow<Preferences>, private val manager: DataStoreManager) :
        Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            upstream.collect(PhoneNumberCollector(collector, manager))
        }
    }

    /**
     * Collected only from the Flow<Preferences> given to PhoneNumberFlow, which the cast relies
     * on.
     */
    class PhoneNumberCollector<T>(
        private val collector: FlowCollector<String?>,
        private val manager: DataStoreManager
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A missing key yields null; no "" fallback is applied for the phone number.
            val phoneNumber = (value as Preferences)[manager.phoneNumberKey]

            collector.emit(phoneNumber)
        }
    }

    /**
     * Emits an Int per snapshot through RoundPriceCollector.
     */
    class RoundPriceFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(RoundPriceCollector(collector, manager))
        }
    }

    /**
     * Its element type comes from the Flow<Preferences> upstream, which the cast relies on.
     */
    class RoundPriceCollector<T>(
        private val collector: FlowCollector<Int>,
        private val manager: DataStoreManager
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // With the key missing this emits 1; after updateSettings(5, …) it emits 5.
            val roundPrice = (value as Preferences)[manager.roundPrice] ?: 1

            collector.emit(roundPrice)
        }
    }

    /**
     * Emits a Boolean per snapshot through ShowDetailedSummaryCollector.
     */
    class ShowDetailedSummaryFlow(
        private val upstream: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(ShowDetailedSummaryCollector(collector, manager))
        }
    }

    /**
     * Casts each value to Preferences, which matches the upstream type.
     */
    class ShowDetailedSummaryCollector<T>(
        private val collector: FlowCollector<Boolean>,
        private val manager: DataStoreManager
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A missing key reads true.
            val showDetailedSummary = (value as Preferences)[manager.showDetailedSummary] ?: true
            collector.emit(showDetailedSummary)
        }
    }

    class SupportDetailsFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<String?> {
        /**
         * Each call builds a fresh SupportDetailsCollector, so every subscriber runs its own
         * upstream Preferences collection.
         */
        override suspend fun collect(collector: FlowCollector<String?>) {
            // Collecting here suspends for as long as the upstream data flow stays active.
            flow.collect(
                SupportDetailsCollector(
                    collector = collector,
                    manager = manager
                )
            )
        }
    }

    /**
     * Casts each value to Preferences, which matches the Flow<Preferences> upstream.
     */
    class SupportDetailsCollector<T>(
        private val collector: FlowCollector<String?>,
        private val manager: DataStoreManager
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A missing key yields null.
            val supportDetails = (value as Preferences)[manager.support]
            collector.emit(supportDetails)
        }
    }

    /**
     * Emits the token per snapshot through TokenFlowCollector.
     */
    class TokenFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(
                TokenFlowCollector(
                    collector = collector,
                    manager = manager
                )
            )
        }
    }

    class TokenFlowCollector(
        private val collector: FlowCollector<String?>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields null, as after setToken(null) or clearAll.
            val data = value[manager.tokenKey]
            collector.emit(data)
        }
    }

    /**
     * Emits the raw last name; getUserLastName maps null to "".
     */
    class UserLastNameFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(
                UserLastNameFlowCollector(
                    collector = collector,
                    manager = manager
                )
            )
        }
    }

    class UserLastNameFlowCollector(
        private val collector: FlowCollector<String?>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields null.
            val data = value[manager.userLastNameKey]
            collector.emit(data)
        }
    }

    /**
     * Emits the raw user name; getUserName maps null to "".
     */
    class UserNameFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(
                UserNameFlowCollector(
                    collector = collector,
                    manager = manager
                )
            )
        }
    }

    class UserNameFlowCollector(
        private val collector: FlowCollector<String?>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields null.
            val data = value[manager.userNameKey]
            collector.emit(data)
        }
    }

    /**
     * Emits the raw uuid; getUUID maps null to "".
     */
    class UuidFlow(
        private val flow: Flow<Preferences>,
        private val manager: DataStoreManager
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(
                UuidFlowCollector(
                    collector = collector,
                    manager = manager
                )
            )
        }
    }

    class UuidFlowCollector(
        private val collector: FlowCollector<String?>,
        private val manager: DataStoreManager
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields null.
            val data = value[manager.uuidKey]
            collector.emit(data)
        }
    }
}

/**
 * The app's settings file. RegisterDataStore keeps the registration form in a file of its own.
 */
fun getDataStore(application: Application): DataStore<Preferences> =
    PreferenceDataStoreFactory.create { application.preferencesDataStoreFile("settings") }

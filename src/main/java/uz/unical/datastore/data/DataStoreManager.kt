package uz.unical.datastore.data

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Wraps one Preferences DataStore. Each getter maps the store's data flow, so it emits on every
 * edit to any key, not only its own. A key that was never written reads as a fixed default, and
 * that default is never saved.
 */
class DataStoreManager @Inject constructor(application: Application) {
    private val dataStore = getDataStore(application)

    //to manage the state of app
    private val langKey = stringPreferencesKey("language")
    /**
     * The quoted strings are the names stored on disk. Renaming one leaves the old value behind,
     * and reads fall back to the default.
     */
    private val tokenKey = stringPreferencesKey("token")
    private val currentOrderId = stringPreferencesKey("current_order_id")
    private val cityUpdatedAt = stringPreferencesKey("city_updated_at")
    private val roundPrice = intPreferencesKey("round_price")
    private val filterEnabled = booleanPreferencesKey("filter_enabled")
    private val filterControlEnabled = booleanPreferencesKey("filter_control_enabled")
    private val showDetailedSummary = booleanPreferencesKey("show_detailed_summary")
    private val driverMaxActiveOrders = intPreferencesKey("driver_max_active_orders")
    private val agentId = stringPreferencesKey("agent_id")
    private val support = stringPreferencesKey("support")
    private val lastUpdateRequestTime = longPreferencesKey("lastUpdateRequestTime")
    private val pendingOrdersCount = longPreferencesKey("pendingOrdersCount")
    private val driverStateKey = stringPreferencesKey("driver_state")
    private val orderMinDisplayTime = longPreferencesKey("orderMinDisplayTime")
    private val orderMaxDisplayTime = longPreferencesKey("orderMaxDisplayTime")
    private val destinationRadius = doublePreferencesKey("destinationRadius")
    private val currency = stringPreferencesKey("currency")


    private val isRegisteredKey = booleanPreferencesKey("is_registered")

    private val phoneNumberKey = stringPreferencesKey("phone_number")
    private val userNameKey = stringPreferencesKey("user_name")
    private val userLastNameKey = stringPreferencesKey("user_name_last")
    private val userAvatarKey = stringPreferencesKey("user_avatar")

    private val uuidKey = stringPreferencesKey("uuid_key")
    private val canVibrateKey = booleanPreferencesKey("can_vibrate")
    private val mapKey = stringPreferencesKey("map")
    private val dailyEarningKey = doublePreferencesKey("daily_earning")
    private val dailyOrdersKey = intPreferencesKey("daily_orders")
    private val nextPointLocations = stringPreferencesKey("next_point_locations")
    private val hasNewMessageKey = booleanPreferencesKey("has_new_message")


    suspend fun setLanguage(lang: String) {
        dataStore.edit { it[langKey] = lang }
    }

    fun getLang(): Flow<String> {
        // Language reads as "uz" until setLanguage is called, including after clearAll.
        return dataStore.data.map { preferences -> preferences[langKey] ?: "uz" }
    }

    suspend fun setToken(token: String) {
        dataStore.edit { it[tokenKey] = token }
    }

    fun getToken(): Flow<String> {
        // An unset token reads as "", which callers cannot tell apart from a stored empty token.
        return dataStore.data.map { preferences ->
            preferences[tokenKey] ?: ""
        }
    }

    suspend fun setCurrentOrderId(orderId: String) {
        dataStore.edit { it[currentOrderId] = orderId }
    }

    fun getCurrentOrderId(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[currentOrderId] ?: ""
        }
    }

    suspend fun setCurrency(name: String) {
        dataStore.edit { it[currency] = name }
    }

    fun getCurrency(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[currency] ?: "UZS"
        }
    }

    suspend fun setCityUpdatedAt(updatedAt: String) {
        dataStore.edit { it[cityUpdatedAt] = updatedAt }
    }

    fun getCityUpdatedAt(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[cityUpdatedAt] ?: ""
        }
    }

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

        // All eight settings are written in one edit, so collectors see them change together. If
        // the block throws, none of them are written.
        dataStore.edit {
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
     * Reads 500 until updateSettings or another write stores a value.
     */
    fun getRoundPrice(): Flow<Int> {
        return dataStore.data.map { preferences ->
            preferences[roundPrice] ?: 500
        }
    }

    fun isFilterEnabled(): Flow<Boolean> {
        // Defaults to true, while filterControlEnabled defaults to false, so an unset filter reads
        // as on even with its control off.
        return dataStore.data.map { preferences ->
            preferences[filterEnabled] ?: true
        }
    }

    suspend fun setFilterEnabled(value: Boolean) {
        dataStore.edit { it[filterEnabled] = value }
    }

    fun isFilterControlEnabled(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[filterControlEnabled] ?: false
        }
    }

    suspend fun setFilterControlEnabled(value: Boolean) {
        dataStore.edit { it[filterControlEnabled] = value }
    }

    fun getDriverMaxActiveOrders(): Flow<Int> {
        // Reads 3 until updateSettings stores the server value.
        return dataStore.data.map { preferences ->
            preferences[driverMaxActiveOrders] ?: 3
        }
    }

    suspend fun setAgentId(value: String) {
        dataStore.edit { it[agentId] = value }
    }

    fun getAgentId(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[agentId] ?: ""
        }
    }

    suspend fun setSupportDetails(value: String) {
        dataStore.edit { it[support] = value }
    }

    fun getSupportDetails(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[support] ?: ""
        }
    }

    suspend fun setLastUpdateRequestTime(value: Long) {
        dataStore.edit { it[lastUpdateRequestTime] = value }
    }

    fun getLastUpdateRequestTime(): Flow<Long> {
        // Reads 0 until a time is saved, so a check against this value treats "never requested" as
        // the oldest possible time.
        return dataStore.data.map { preferences ->
            preferences[lastUpdateRequestTime] ?: 0
        }
    }

    suspend fun setPendingOrdersCount(value: Long) {
        dataStore.edit { it[pendingOrdersCount] = value }
    }

    fun getPendingOrdersCount(): Flow<Long> {
        return dataStore.data.map { preferences ->
            preferences[pendingOrdersCount] ?: 0
        }
    }

    suspend fun setIsActive(driverLocalState: String) {
        dataStore.edit { it[driverStateKey] = driverLocalState }
    }

    /**
     * The state is kept as a string and reads as "1" until something is written.
     */
    fun getIsActive(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[driverStateKey] ?: "1"
        }
    }

    /**
     * The two flows are collected separately, so a caller that combines them can briefly see min
     * and max from different snapshots. Unset values read as 11 and 47.
     */
    fun getOrderDisplayTime(): Pair<Flow<Long>, Flow<Long>> {
        return Pair(dataStore.data.map { it[orderMinDisplayTime] ?: 11 },
            dataStore.data.map { it[orderMaxDisplayTime] ?: 47 }
            )

    }

    fun getDestinationRadius(): Flow<Double> {
        // Reads 20.0 until updateSettings stores a value.
        return dataStore.data.map { preferences ->
            preferences[destinationRadius] ?: 20.0
        }
    }

    fun getShowDetailedSummary(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[showDetailedSummary] ?: true
        }
    }

    /**
     * Removes every key, including token, language and registration. Afterwards every getter
     * returns its default, e.g. language "uz", currency "UZS", registered false.
     */
    suspend fun clearAll(){
        dataStore.edit {
            it.clear()
        }
    }


    /**
     * Set to TRUE once the user has registered or logged in.
     * */
    suspend fun setIsRegistered(isRegistered: Boolean?) {
        dataStore.edit {
            // A null argument is stored as false, so after this call the key is always present.
            it[isRegisteredKey] = isRegistered ?: false
        }
    }

    suspend fun setPhoneNumber(phoneNumber: String) {
        dataStore.edit {
            it[phoneNumberKey] = phoneNumber
        }
    }

    suspend fun setUserName(userName: String) {
        dataStore.edit {
            it[userNameKey] = userName
        }
    }

    suspend fun setUserLastName(userLastName: String) {
        dataStore.edit {
            it[userLastNameKey] = userLastName
        }
    }

    suspend fun setUserAvatar(avatar: String) {
        dataStore.edit {
            it[userAvatarKey] = avatar
        }
    }

    suspend fun setUUID(uuid: String) {
        dataStore.edit {
            it[uuidKey] = uuid
        }
    }

    suspend fun setMap(map: String) {
        dataStore.edit {
            it[mapKey] = map
        }
    }

    suspend fun setDailyEarning(earning: Double) {
        dataStore.edit {
            it[dailyEarningKey] = earning
        }
    }

    suspend fun setDailyOrders(orders: Int) {
        dataStore.edit {
            it[dailyOrdersKey] = orders
        }
    }

    suspend fun setCanVibrate(canVibrate: Boolean) {
        dataStore.edit {
            it[canVibrateKey] = canVibrate
        }
    }

    suspend fun setNextPointLocations(locationSerialized: String) {
        dataStore.edit {
            it[nextPointLocations] = locationSerialized
        }
    }

    suspend fun setHasNewMessage(hasNewMessage: Boolean) {
        dataStore.edit {
            it[hasNewMessageKey] = hasNewMessage
        }
    }

    fun getMap(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[mapKey] ?: ""
        }
    }

    fun getDailyEarning(): Flow<Double> {
        return dataStore.data.map { preferences ->
            preferences[dailyEarningKey] ?: 0.0
        }
    }

    fun getDailyOrders(): Flow<Int> {
        return dataStore.data.map { preferences ->
            preferences[dailyOrdersKey] ?: 0
        }
    }

    fun getCanVibrate(): Flow<Boolean> {
        // Vibration defaults to on until the user turns it off.
        return dataStore.data.map { preferences ->
            preferences[canVibrateKey] ?: true
        }
    }

    fun getIsRegistered(): Flow<Boolean> {
        // A missing key reads as false, the same as a stored false.
        return dataStore.data.map { preferences ->
            preferences[isRegisteredKey] == true
        }
    }

    fun getPhoneNumber(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[phoneNumberKey] ?: ""
        }
    }

    fun getUserName(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[userNameKey] ?: ""
        }
    }

    fun getUserLastName(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[userLastNameKey] ?: ""
        }
    }

    fun getAvatar(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[userAvatarKey] ?: ""
        }
    }

    fun getUUID(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[uuidKey] ?: ""
        }
    }

    /**
     * Reads the same key that setNextPointLocations writes. The string is stored and returned
     * unparsed, and is "" when unset.
     */
    fun getNextPointLatLongSerialized(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[nextPointLocations] ?: ""
        }
    }

    fun getHasNewMessage(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[hasNewMessageKey] ?: false
        }
    }
}

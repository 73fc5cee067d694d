/*
 * Keeps the app's persisted state (auth token, language, current order, server settings, driver
 * status and counters, user profile) behind suspend setters and Flow readers. Base implements the
 * interface by forwarding each call to an injected DataStoreManager without checking or changing
 * the value. Readers are property getters that ask the manager again on every access. A second
 * injected store, RegisterDataStore, is used only by clearAll, which wipes it after the manager.
 */
package uz.unical.datastore.source

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import uz.unical.datastore.data.DataStoreManager
import uz.unical.datastore.data.RegisterDataStore

/**
 * Setter types differ by key: only the nullable ones (token, registration flag, phone, names,
 * avatar, UUID) let a caller pass null through to the manager, and the rest require a value.
 */
interface DatastoreSource {

    /**
     * Null is forwarded unchanged to the manager; this layer gives it no meaning of its own.
     */
    suspend fun setToken(token: String?)

    suspend fun setLanguage(lang: String)

    suspend fun setCurrentOrderId(id: String)

    suspend fun setCurrency(name: String)

    /**
     * The timestamp is stored as the given String and is not parsed here, while its reader
     * cityUpdatedAt is nullable.
     */
    suspend fun setCityUpdatedAt(updatedAt: String)

    // Updates all settings at once
    suspend fun updateSettings(
        roundPrice: Int,
        driverMaxActiveOrders: Int,
        orderMinDisplayDuration: Long,
        orderMaxDisplayDuration: Long,
        destinationRadius: Double,
        filterControl: Boolean,
        filterEnabled: Boolean,
        showDetailedSummary: Boolean
    )

    suspend fun setFilterEnabled(value: Boolean)

    suspend fun setAgentId(agentId: String)

    suspend fun setSupportDetails(value: String)

    /**
     * Written as a non-null Long but read back as Long?, so readers of lastUpdateRequestTime must
     * handle null.
     */
    suspend fun setLastUpdateRequestTime(value: Long)

    /**
     * As with the update time, the count is written non-null but read as Long?.
     */
    suspend fun setPendingOrdersCount(value: Long)

    suspend fun setIsActive(isActive: String)

    suspend fun setMap(map: String)

    suspend fun setDailyEarnings(dailyEarnings: Double)

    suspend fun setDailyOrders(dailyOrders: Int)

    suspend fun setCanVibrate(canVibrate: Boolean)

    suspend fun clearAll()

    suspend fun setIsRegistered(isRegistered: Boolean?)

    suspend fun setPhoneNumber(phoneNumber: String?)

    suspend fun setUserName(userName: String?)

    suspend fun setUserLastName(lastName: String?)

    suspend fun setAvatar(avatar: String?)

    suspend fun setUUID(uuid: String?)

    suspend fun setNextPointLocation(location: String)

    suspend fun setHasNewMessage(hasNewMessage: Boolean)

    /**
     * null while no token is stored.
     */
    val token: Flow<String?>

    val language: Flow<String?>

    /**
     * null while no id was ever stored; "" is written when there is no current order.
     */
    val currentOrderId: Flow<String?>

    val map: Flow<String>

    val currency: Flow<String>

    val cityUpdatedAt: Flow<String?>

    val roundPrice: Flow<Int>

    val isFilterEnabled: Flow<Boolean>

    val isFilterControlEnabled: Flow<Boolean>
    val driverMaxActiveOrders: Flow<Int>

    val agentId: Flow<String?>

    val supportDetails: Flow<String?>

    val lastUpdateRequestTime: Flow<Long?>

    val pendingOrdersCount: Flow<Long?>

    /**
     * Driver state is kept as a String, matching setIsActive, rather than as a Boolean.
     */
    fun getIsActive(): Flow<String>

    /**
     * The same stored driver state as getIsActive().
     */
    val isActive: Flow<String?>

    /**
     * Min and max display time of a new order, in ms; null until the server settings are stored.
     */
    val orderDisplayTime: Pair<Flow<Long?>, Flow<Long?>>

    val destinationRadius: Flow<Double>

    val showDetailedSummary: Flow<Boolean>

    val dailyEarnings: Flow<Double>

    val dailyOrders: Flow<Int>

    val canVibrate: Flow<Boolean>

    /**
     * Non-null view of the registration flag; the nullable view is isRegistered below.
     */
    fun getIsRegistered(): Flow<Boolean>

    /**
     * Like getIsRegistered(), but null while nothing was stored.
     */
    val isRegistered: Flow<Boolean?>

    val phoneNumber: Flow<String?>

    val userName: Flow<String>

    val userLastName: Flow<String>

    val avatar: Flow<String>

    /**
     * Typed non-null even though setUUID accepts null, so collectors of this Flow never receive
     * null.
     */
    fun getUUID(): Flow<String>

    /**
     * Holds the String written by setNextPointLocation as is; nothing here parses or validates the
     * coordinates.
     */
    val nextPointLatLongSerialized: Flow<String?>

    val hasNewMessage: Flow<Boolean>

    class Base @Inject constructor(
        private val dataStoreManager: DataStoreManager,
        private val registerDataStore: RegisterDataStore
    ) : DatastoreSource {

        override suspend fun setToken(token: String?) {
            dataStoreManager.setToken(token)
        }

        override suspend fun setLanguage(lang: String) {
            dataStoreManager.setLanguage(lang)
        }

        override suspend fun setCurrentOrderId(id: String) {
            dataStoreManager.setCurrentOrderId(id)
        }

        override suspend fun setCurrency(name: String) {
            dataStoreManager.setCurrency(name)
        }

        override suspend fun setCityUpdatedAt(updatedAt: String) {
            dataStoreManager.setCityUpdatedAt(updatedAt)
        }

        override suspend fun updateSettings(
            roundPrice: Int,
            driverMaxActiveOrders: Int,
            orderMinDisplayDuration: Long,
            orderMaxDisplayDuration: Long,
            destinationRadius: Double,
            filterControl: Boolean,
            filterEnabled: Boolean,
            showDetailedSummary: Boolean
        ) {
            // Arguments are positional and several share a type (two Ints, two Longs, three
            // Booleans), so swapping two of the same type still compiles but stores each value
            // under the other key; keep this order aligned with the manager's parameter list.
            dataStoreManager.updateSettings(
                roundPrice,
                driverMaxActiveOrders,
                orderMinDisplayDuration,
                orderMaxDisplayDuration,
                destinationRadius,
                filterControl ,
                filterEnabled ,
                showDetailedSummary
            )
        }

        override suspend fun setFilterEnabled(value: Boolean) {
            dataStoreManager.setFilterEnabled(value)
        }

        override suspend fun setAgentId(agentId: String) {
            dataStoreManager.setAgentId(agentId)
        }

        override suspend fun setSupportDetails(value: String) {
            dataStoreManager.setSupportDetails(value)
        }

        override suspend fun setLastUpdateRequestTime(value: Long) {
            dataStoreManager.setLastUpdateRequestTime(value)
        }

        override suspend fun setPendingOrdersCount(value: Long) {
            dataStoreManager.setPendingOrdersCount(value)
        }

        override suspend fun setIsActive(isActive: String) {
            dataStoreManager.setIsActive(isActive)
        }

        override suspend fun setMap(map: String) {
            dataStoreManager.setMap(map)
        }

        override suspend fun setDailyEarnings(dailyEarnings: Double) {
            // The manager's name is singular, setDailyEarning, and the matching reader below is
            // getDailyEarning.
            dataStoreManager.setDailyEarning(dailyEarnings)
        }

        override suspend fun setDailyOrders(dailyOrders: Int) {
            dataStoreManager.setDailyOrders(dailyOrders)
        }

        override suspend fun setCanVibrate(canVibrate: Boolean) {
            dataStoreManager.setCanVibrate(canVibrate)
        }

        override suspend fun clearAll() {
            // Runs sequentially: the manager is cleared first, and if that call throws, the
            // register store is left untouched.
            dataStoreManager.clearAll()
            registerDataStore.clearAll()
        }

        // null is passed straight through to the manager, which removes the key: getIsRegistered
        // then reads false and isRegistered null.
        override suspend fun setIsRegistered(isRegistered: Boolean?) {
            dataStoreManager.setIsRegistered(isRegistered)
        }

        override suspend fun setPhoneNumber(phoneNumber: String?) {
            dataStoreManager.setPhoneNumber(phoneNumber)
        }

        override suspend fun setUserName(userName: String?) {
            dataStoreManager.setUserName(userName)
        }

        override suspend fun setUserLastName(lastName: String?) {
            dataStoreManager.setUserLastName(lastName)
        }

        override suspend fun setAvatar(avatar: String?) {
            // Maps to the manager's setUserAvatar, while the reader uses getAvatar.
            dataStoreManager.setUserAvatar(avatar)
        }

        override suspend fun setUUID(uuid: String?) {
            dataStoreManager.setUUID(uuid)
        }

        override suspend fun setNextPointLocation(location: String) {
            // The manager call is named in the plural, setNextPointLocations, and the value comes
            // back through getNextPointLatLongSerialized.
            dataStoreManager.setNextPointLocations(location)
        }

        override suspend fun setHasNewMessage(hasNewMessage: Boolean) {
            dataStoreManager.setHasNewMessage(hasNewMessage)
        }

        // Every reader from here on is a get() property, so each read calls the manager again
        // instead of keeping one Flow in a field.
        override val token: Flow<String?> get() = dataStoreManager.getToken()

        override val language: Flow<String?> get() = dataStoreManager.getLang()

        override val currentOrderId: Flow<String?> get() = dataStoreManager.getCurrentOrderId()

        override val currency: Flow<String> get() = dataStoreManager.getCurrency()

        override val cityUpdatedAt: Flow<String?> get() = dataStoreManager.getCityUpdatedAt()

        // Read back as the Int passed to updateSettings; this layer applies no rounding itself.
        override val roundPrice: Flow<Int> get() = dataStoreManager.getRoundPrice()

        override val isFilterEnabled: Flow<Boolean> get() = dataStoreManager.isFilterEnabled()

        override val isFilterControlEnabled: Flow<Boolean> get() = dataStoreManager.isFilterControlEnabled()

        override val driverMaxActiveOrders: Flow<Int> get() = dataStoreManager.getDriverMaxActiveOrders()

        override val agentId: Flow<String?> get() = dataStoreManager.getAgentId()

        override val supportDetails: Flow<String?> get() = dataStoreManager.getSupportDetails()

        override val lastUpdateRequestTime: Flow<Long?> get() = dataStoreManager.getLastUpdateRequestTime()

        override val pendingOrdersCount: Flow<Long?> get() = dataStoreManager.getPendingOrdersCount()

        // Both this function and the isActive property call the same manager function.
        override fun getIsActive(): Flow<String> = dataStoreManager.getIsActive()

        // Assigning the manager's non-null Flow to Flow<String?> compiles because Flow is
        // covariant in its element type, so this property never actually emits null despite its
        // type.
        override val isActive: Flow<String?> get() = dataStoreManager.getIsActive()

        // Returns the manager's Pair as is; its two Flows are independent, so a caller that needs
        // both values must collect or combine them itself.
        override val orderDisplayTime: Pair<Flow<Long?>, Flow<Long?>> get() = dataStoreManager.getOrderDisplayTime()

        override val destinationRadius: Flow<Double> get() = dataStoreManager.getDestinationRadius()

        override val showDetailedSummary: Flow<Boolean> get() = dataStoreManager.getShowDetailedSummary()

        override val dailyEarnings: Flow<Double> get() = dataStoreManager.getDailyEarning()

        override val dailyOrders: Flow<Int> get() = dataStoreManager.getDailyOrders()

        override val canVibrate: Flow<Boolean> get() = dataStoreManager.getCanVibrate()

        // Non-null reader backed by the manager's getIsRegistered().
        override fun getIsRegistered(): Flow<Boolean> = dataStoreManager.getIsRegistered()

        // Backed by a different manager function than getIsRegistered(), unlike isActive, which
        // shares its source with getIsActive().
        override val isRegistered: Flow<Boolean?> get() = dataStoreManager.isRegistered()

        override val phoneNumber: Flow<String?> get() = dataStoreManager.getPhoneNumber()

        override val userName: Flow<String> get() = dataStoreManager.getUserName()

        override val userLastName: Flow<String> get() = dataStoreManager.getUserLastName()

        override val avatar: Flow<String> get() = dataStoreManager.getAvatar()

        override fun getUUID(): Flow<String> = dataStoreManager.getUUID()

        // Declared near the top of the interface but implemented here; member order has no effect
        // on behaviour.
        override val map: Flow<String> get() = dataStoreManager.getMap()

        override val nextPointLatLongSerialized: Flow<String?> get() = dataStoreManager.getNextPointLatLongSerialized()

        override val hasNewMessage: Flow<Boolean> get() = dataStoreManager.getHasNewMessage()
    }
}

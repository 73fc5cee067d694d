/*
 * Runs the driver's order workflow by combining the local order, city, plan, station and reason
 * tables, the datastore, the REST sources and the socket. Most order actions write to the local
 * order table first and then call updateCurrentOrderId, which keeps the stored current order id
 * pointing at an order that still exists and is not cancelled. listenOrder follows that id, so a
 * change travels from the stored id to the table row and out to the UI as a UIOrder. Plan prices
 * come from PlansProducer, which reuses the city cached on Base between calls and hands each
 * update of a city's plans to PlansSender. Small hand-written Flow and FlowCollector classes do
 * the mapping from entities to UI models.
 */
package uz.unical.domain.repository

import kotlinx.coroutines.delay
import uz.unical.network.data.profile.request.FcmTokenRequest
import uz.unical.network.data.profile.response.IncomeResponse
import uz.unical.domain.data.ui.profile.profile.toIncome
import uz.unical.domain.data.ui.profile.profile.Income
import uz.unical.domain.data.ui.order.Reason
import uz.unical.database.data.EntityReason
import uz.unical.core.utils.Time
import uz.unical.core.utils.regularMonth
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.insertSeparators
import androidx.paging.map
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import uz.unical.network.data.order.response.StationResponse
import org.json.JSONObject
import uz.unical.core.PreferenceManager
import uz.unical.core.utils.GlobalState
import uz.unical.database.data.EntityCity
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityPlanCityFull
import uz.unical.database.data.order.StationEntity
import uz.unical.database.source.CityDBSource
import uz.unical.database.source.OrderDBSource
import uz.unical.database.source.PlanDBSource
import uz.unical.database.source.ReasonDBSource
import uz.unical.database.source.StationDBSource
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.enums.OrderType
import uz.unical.domain.data.enums.PaymentState
import uz.unical.domain.data.enums.PriceDetailType
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.ui.UIAddress
import uz.unical.domain.data.ui.UIPlan
import uz.unical.domain.data.ui.order.Address
import uz.unical.domain.data.ui.order.Location
import uz.unical.domain.data.ui.order.Station
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.data.ui.order.toAddress
import uz.unical.domain.data.ui.order.toEntity
import uz.unical.domain.data.ui.order.toUI
import uz.unical.domain.utils.PolyUtil
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.log.LogBuilder
import uz.unical.log.dLog
import uz.unical.log.print
import uz.unical.log.printLog
import uz.unical.network.data.OrderResponse
import uz.unical.network.data.LocationRequest
import uz.unical.network.data.RequestById
import uz.unical.network.data.StatusRequest
import uz.unical.network.data.base.BasePagingRequest
import uz.unical.network.source.CitySource
import uz.unical.network.source.PlanSource
import uz.unical.network.source.order.LocationSource
import uz.unical.network.source.order.OrderSource
import uz.unical.network.source.order.StationSource
import uz.unical.network.source.profile.PhotosSource
import uz.unical.domain.data.ui.profile.photo.toDriverState
import uz.unical.domain.utils.DomainState
import uz.unical.network.source.profile.ProfileSource
import uz.unical.network.source.socket.SocketSource
import uz.unical.umid.core.R

/**
 * 24 * 60 * 60 * 1000. It is used to reduce a timestamp to the time of day.
 */
internal const val MILLIS_IN_DAY = 86400000L

/**
 * The orders the driver works on: plans and addresses for a new street order, pending and active
 * orders, the current order, order state changes and order sockets.
 */
interface MainRepository {
    fun getAddress(latitude: Double, longitude: Double): Flow<UIState<UIAddress>>
    fun getAddressByName(name: String): Flow<UIState<List<Address>>>
    /**
     * Either coordinate may be null. In that case Base emits a single empty list.
     */
    fun getPlans(longitude: Double?, latitude: Double?): Flow<UIState<List<UIPlan>?>>
    fun createOrder(
        time: Long,
        state: String,
        planId: String,
        planName: String,
        planFreeTime: Double,
        planFromHour: Long,
        planToHour: Long,
        planPrice: Double,
        paymentType: String,
        address: String?,
        longitude: Double?,
        latitude: Double?,
        comment: String?
    ): Flow<UIState<Unit?>>
    /**
     * The server's pending orders, with a header placed on the first item of each page set.
     */
    fun getPendingOrders(): Flow<PagingData<UIOrder>>
    fun getActiveOrders(): Flow<UIState<List<UIOrder>>>
    /**
     * Success carries the server id here, while the other order actions return the local id.
     */
    suspend fun setOrderState(id: String, localId: String, state: String, time: Long): UIState<String>
    /**
     * onUpdate receives (orderId, state) pairs from the changedOrder event. stopOrderSocket
     * removes these listeners.
     */
    fun listenOrderChanged(onUpdate: (Pair<String, String>) -> Unit)
    fun getOrderById(id: String): Flow<UIOrder?>
    /**
     * Follows the stored current order id and emits that order's row whenever it changes, or null
     * when no current order is set.
     */
    fun listenOrder(): Flow<UIOrder?>
    suspend fun setCurrentOrder(id: String)
    fun getRoute(localId: String): Flow<List<Location>>
    /**
     * The success value is the DriverLocalState that was set.
     */
    suspend fun setDriverState(driverLocalState: DriverLocalState): UIState<*>
    suspend fun loadDriverState()
    fun getNewOrder(): Flow<UIOrder?>
    fun getStations(): Flow<List<Station>>
    fun getStationById(id: String): Flow<Station?>
    suspend fun updateSources()
    suspend fun sendApps(packageIds: List<String>)
    suspend fun sendLocation(location: android.location.Location)
    suspend fun acceptanceNotified(localId: String)

    // The main screen's reads and the order actions it takes (MainViewModel).
    val localDriverState: Flow<DriverLocalState>
    val agentId: Flow<String?>
    val avatar: Flow<String?>
    val firstName: Flow<String?>
    val lastName: Flow<String?>
    val mapType: Flow<String?>
    val pendingOrdersCount: Flow<Long?>
    val socketState: Flow<Boolean>
    suspend fun getDailyIncome(): UIState<Income>
    suspend fun setFCMToken(token: String)
    suspend fun clearNewOrders()
    suspend fun rejectOrder(localId: String): UIState<String>
    suspend fun reachedPoint(localId: String, index: Int): UIState<String>
    suspend fun setNextLocation(location: Location)
    suspend fun rateOrder(localId: String, rate: Int?): UIState<String>
    suspend fun getReasons(): Pair<List<Reason>?, String?>
    suspend fun cancelOrder(localId: String, comment: String?, reasonIds: List<String>): UIState<String>
    /**
     * A null localId deletes the current order instead.
     */
    suspend fun deleteAndSetNext(localId: String?)
    fun stopOrderSocket()

    /**
     * Hilt builds this class and it is bound as a singleton, so city, outOfCity, the decoder and
     * the logger are shared by every caller. orderDBSource, cityDBSource and planDBSource are
     * public because the nested helpers, which only receive this Base, read them through it.
     */
    class Base @Inject constructor(
        val datastoreSource: DatastoreSource,
        val orderDBSource: OrderDBSource,
        private val orderSource: OrderSource,
        private val profileSource: ProfileSource,
        private val photosSource: PhotosSource,
        private val socketSource: SocketSource,
        private val stationSource: StationSource,
        private val stationDBSource: StationDBSource,
        private val citySource: CitySource,
        val cityDBSource: CityDBSource,
        private val planSource: PlanSource,
        val planDBSource: PlanDBSource,
        private val reasonDBSource: ReasonDBSource,
        private val locationSource: LocationSource,
        private val preferences: PreferenceManager
    ) : MainRepository {
        // A lenient decoder. Unknown JSON keys are skipped, null properties are left out when
        // encoding, and absent nullable fields decode as null. It reads socket payloads and stored
        // stations, and writes the next location.
        val decoder = Json { ignoreUnknownKeys = true; explicitNulls = false }
        val logB = LogBuilder("MainRepository")

        /**
         * The city the last plans were looked up in, and whether that point lay between its inner
         * and outer polygons.
         */
        var city: EntityCity? = null
        // Only meaningful while city is non-null. createOrder copies it into the start price
        // detail as inOutOfCity.
        var outOfCity = false

        // Same work as loadSources, reached through the interface.
        override suspend fun updateSources() = loadSources()

        override val localDriverState: Flow<DriverLocalState>
            get() = datastoreSource.getIsActive().map { DriverLocalState.getDriverLocalState(it) }

        override val agentId: Flow<String?> get() = datastoreSource.agentId
        override val avatar: Flow<String?> get() = datastoreSource.avatar
        override val firstName: Flow<String?> get() = datastoreSource.userName
        override val lastName: Flow<String?> get() = datastoreSource.userLastName
        override val mapType: Flow<String?> get() = datastoreSource.map
        override val pendingOrdersCount: Flow<Long?> get() = datastoreSource.pendingOrdersCount

        /** Whether the socket is connected, checked every few seconds (connect() reconnects it). */
        override val socketState: Flow<Boolean>
            get() = flow {
                // The flow never ends on its own and stops only when its collector is cancelled,
                // checking every 5000 ms.
                while (true) {
                    // A connect that throws counts as disconnected, instead of ending the flow.
                    emit(runCatching { socketSource.connect() }.getOrDefault(false))
                    delay(5000)
                }
            }

        override suspend fun getDailyIncome(): UIState<Income> = try {
            val time = Time()
            // Today's date as a four-digit year followed by a two-digit regularMonth and a
            // two-digit day, separated by dots, which is the text the income endpoint receives.
            val timeText = String.format("%04d.%02d.%02d", time.year, time.regularMonth, time.day)
            // The cast expects IncomeResponse. Any exception, the cast's included, is turned into
            // an error state by the catch.
            UIState.Success((profileSource.getDailyIncome(timeText).data as IncomeResponse).toIncome())
        } catch (e: Exception) {
            error(e)
        }

        override suspend fun setFCMToken(token: String) {
            try {
                // A failed send is only logged. Nothing retries it here.
                profileSource.setFCMToken(FcmTokenRequest(fcmToken = token))
            } catch (e: Exception) {
                e.printLog()
            }
        }

        override suspend fun clearNewOrders() = orderDBSource.clearNewOrders()

        /** An offer the driver ignores is dropped here; the server offers it to others. */
        override suspend fun rejectOrder(localId: String): UIState<String> = try {
            // Only the local row is removed, and no server call is made.
            orderDBSource.deleteById(localId)
            UIState.Success(localId)
        } catch (e: Exception) {
            error(e)
        }

        override suspend fun reachedPoint(localId: String, index: Int): UIState<String> = try {
            // The destination index goes to the table unchanged. No bounds check happens here.
            orderDBSource.reachedPoint(localId, index)
            UIState.Success(localId)
        } catch (e: Exception) {
            error(e)
        }

        override suspend fun setNextLocation(location: Location) =
            datastoreSource.setNextPointLocation(decoder.encodeToString(Location.serializer(), location))

        /** A null rate is a skipped rating, stored as 0. */
        override suspend fun rateOrder(localId: String, rate: Int?): UIState<String> = try {
            // The current wall-clock time is stored as the rating time.
            orderDBSource.setOrderRate(localId, (rate ?: 0).toFloat(), System.currentTimeMillis())
            UIState.Success(localId)
        } catch (e: Exception) {
            error(e)
        }

        /** The cancel reasons, stored or else fetched; none gives the dispatcher's call instead. */
        override suspend fun getReasons(): Pair<List<Reason>?, String?> {
            // The table is checked first, so the network is used only when nothing is stored. A
            // successful fetch is saved to the table before it is mapped.
            var reasons = reasonDBSource.getAll()
            if (reasons.isEmpty()) {
                reasons = try {
                    orderSource.getReasons().data.map { EntityReason(it.id, it.name) }
                        .also { reasonDBSource.insert(it) }
                } catch (e: Exception) {
                    // A failed fetch is swallowed and treated like an empty list, so the next call
                    // tries the network again.
                    emptyList()
                }
            }
            // An empty list becomes null, and the second value of the pair is always null here.
            return reasons.map { Reason(it.id, it.name) }.ifEmpty { null } to null
        }

        override suspend fun cancelOrder(localId: String, comment: String?, reasonIds: List<String>): UIState<String> = try {
            // A null comment is stored as an empty string. The table call receives the reason ids
            // and the current time as well.
            orderDBSource.cancelOrder(localId, comment ?: "", reasonIds, System.currentTimeMillis())
            // If the current order now reads as cancelled, the current id moves to the active
            // order, or to empty if there is none.
            updateCurrentOrderId(datastoreSource.currentOrderId.first() ?: "")
            UIState.Success(localId)
        } catch (e: Exception) {
            error(e)
        }

        override suspend fun deleteAndSetNext(localId: String?) {
            // Without an explicit id, the current order is the one deleted.
            val id = localId ?: datastoreSource.currentOrderId.first()
            id?.let { orderDBSource.deleteById(it) }
            // The id is read again after the delete. A deleted current order no longer resolves,
            // so the current id falls back to the active order or to empty.
            updateCurrentOrderId(datastoreSource.currentOrderId.first() ?: "")
        }

        override fun stopOrderSocket() {
            // Removes only the listeners registered under MAIN_REPOSITORY, for the two events
            // listenOrderChanged subscribes to.
            socketSource.off(SocketSource.MAIN_REPOSITORY, "changedOrder")
            socketSource.off(SocketSource.MAIN_REPOSITORY, "updatedOrder")
        }

        /**
         * The installed apps' package ids (SendAppsRequest). The network layer has no endpoint
         * for them (Endpoints names none), so they go nowhere yet.
         */
        override suspend fun sendApps(packageIds: List<String>) {
            logB.start("sendApps").print("count", packageIds.size).printLog()
        }

        /** The driver's position while the service is not running (the activity sends it). */
        override suspend fun sendLocation(location: android.location.Location) {
            try {
                // Errors are logged and dropped, so one failed send does not affect later ones.
                locationSource.setLocation(
                    LocationRequest(
                        longitude = location.longitude,
                        latitude = location.latitude,
                        bearing = location.bearing
                    )
                )
            } catch (e: Exception) {
                e.printLog()
            }
        }

        override suspend fun acceptanceNotified(localId: String) = orderDBSource.acceptanceNotified(localId)

        /**
         * Loads the cities and plans the local price calculation needs, and the stations
         * DriverService joins.
         */
        suspend fun loadSources() {
            try {
                // Cities are written first, with the stored cityUpdatedAt sent along in the
                // request.
                val cityUpdatedAt = datastoreSource.cityUpdatedAt.first()
                cityDBSource.insert(citySource.getAll(cityUpdatedAt).data.map { it.toEntity() })
                val plans = planSource.getAll().data
                // markAllDeleted runs after the plans were fetched and before the fresh plans and
                // their city rows are inserted.
                planDBSource.markAllDeleted()
                planDBSource.insert(plans.map { it.toEntity() })
                // Every plan's city entries are flattened into one list, and each entry is tagged
                // with its plan's id through toEntity(plan.id).
                planDBSource.insertCities(plans.flatMap { plan -> plan.cities.map { it.toEntity(plan.id) } })
                stationDBSource.insertAll(stationSource.getStations().data.map {
                    // Each station is stored as its id plus the whole response re-encoded as JSON,
                    // and StationsMapCollector later decodes that text as Station.
                    StationEntity(it.id, Json.encodeToString(StationResponse.serializer(), it))
                })
                // These flags are set only when every step above succeeded. An exception leaves
                // firstLoad as it was, so if it is still true, PlansProducer calls loadSources
                // again on its next city lookup.
                TaxiUtils.sourcesLoaded = true
                TaxiUtils.firstLoad = false
            } catch (e: Exception) {
                // Failures are printed only, and the function returns normally either way.
                e.printStackTrace()
            }
        }

        override fun getAddress(latitude: Double, longitude: Double): Flow<UIState<UIAddress>> = flow {
            // Emits Loading first, then exactly one Success or one error state.
            emit(UIState.Loading())
            try {
                val address = locationSource.getAddressByPoint(latitude, longitude).data
                // The coordinates in the result are the requested ones. Only the name and
                // description come from the response.
                emit(UIState.Success(UIAddress(longitude, latitude, address.name, address.description)))
            } catch (e: Exception) {
                emit(error(e))
            }
        }

        override fun getAddressByName(name: String): Flow<UIState<List<Address>>> = flow {
            emit(UIState.Loading())
            try {
                emit(UIState.Success(locationSource.getAddressByName(name).data.map { it.toAddress() }))
            } catch (e: Exception) {
                emit(error(e))
            }
        }

        override fun getPlans(longitude: Double?, latitude: Double?): Flow<UIState<List<UIPlan>?>> =
            channelFlow { PlansProducer(longitude, latitude, this@Base).run { produce() } }

        override fun createOrder(
            time: Long,
            state: String,
            planId: String,
            planName: String,
            planFreeTime: Double,
            planFromHour: Long,
            planToHour: Long,
            planPrice: Double,
            paymentType: String,
            address: String?,
            longitude: Double?,
            latitude: Double?,
            comment: String?
        ): Flow<UIState<Unit?>> = flow {
            emit(UIState.Loading())
            try {
                // A new UUID is the local key. The server id stays null at creation.
                val localId = UUID.randomUUID().toString()
                // With no city found, the order gets an empty city id and the price detail gets a
                // null one.
                val cityId = city?.id ?: ""
                // A street order has no destination: the taximeter prices it from the start price on.
                val start = EntityOrder.PriceDetail(
                    total = planPrice, price = planPrice, distance = null, duration = null,
                    fromHour = planFromHour, toHour = planToHour, fromDistance = null, cityId = city?.id,
                    cityName = city?.name, featureId = null, featureName = null, inOutOfCity = outOfCity,
                    type = PriceDetailType.START.value
                )
                // Every stage time not reached at creation is -1, while the creation, acceptance
                // and update times all take the given time. acceptanceNotified is already true,
                // and lastSyncedTime starts at 0.
                orderDBSource.insertIfNotExists(
                    EntityOrder(
                        localId = localId, id = null, type = OrderType.NO_DESTINATION.value,
                        paymentType = paymentType, paymentState = PaymentState.PENDING.value, state = state,
                        cityId = cityId, lastCityId = cityId, planId = planId, planName = planName,
                        planFreeWaitingTime = planFreeTime, sourceLocationLongitude = longitude,
                        sourceLocationLatitude = latitude, sourceLocationName = address,
                        destinationLocations = emptyList(), price = planPrice, purePrice = planPrice,
                        unstablePrice = 0.0, waitingPrice = 0.0, priceDetails = arrayListOf(start),
                        unstablePriceDetails = emptyList(), localPriceDetails = null, driverShare = planPrice,
                        useBalance = false, dontCallMe = false, fromWeb = false, additionalFeatures = null,
                        storePhoneNumber = null, storeName = null, storeOrderUUId = null, cityName = city?.name,
                        userId = null, userFirstName = null, userLastName = null, userPhoneNumber = null,
                        userBalance = null, userPenaltyAmount = null, userDiscountType = null, userDiscount = null,
                        isForSomeone = false, someoneName = null, someonePhoneNumber = null, employeeId = null,
                        employeeFirstName = null, employeeLastName = null, employeePhoneNumber = null,
                        distance = 0.0, driverDistance = 0.0, driverDuration = 0f, localCreatedAt = time,
                        driverAcceptedAt = time, driverArrivedAt = -1, inProcessAt = -1, waitingAt = -1,
                        completedAt = -1, cancelledAt = -1, driverRatedAt = -1, driverCancelComment = null,
                        adminCancelComment = null, userCancelComment = null, cancelReasonIds = null,
                        driverRate = 0f, driverRateComment = null, comment = comment, isPriceLocked = false,
                        time = time, failed = 0, completed = false, acceptanceNotified = true,
                        lastErrorTime = -1, lastUpdatedTime = time, lastSyncedTime = 0
                    )
                )
                // After the row exists, the state is applied through setOrderState as well, with
                // the given time.
                orderDBSource.setOrderState(localId, state, time)
                // If no valid current order is set, the current id moves to the active order,
                // which may be this one.
                updateCurrentOrderId(datastoreSource.currentOrderId.first() ?: "")
                emit(UIState.Success(Unit))
            } catch (e: Exception) {
                emit(error(e))
            }
        }

        override fun getPendingOrders(): Flow<PagingData<UIOrder>> = PendingOrdersFlow(
            Pager(PagingConfig(pageSize = 20, initialLoadSize = 20, enablePlaceholders = false)) { PendingOrdersPagingSource() }
                .flow.map { page -> page.map { it.toUI() } }
        )

        /**
         * Orders still searching for a driver, page by page; the total is kept as the pending count.
         */
        inner class PendingOrdersPagingSource : PagingSource<Int, OrderResponse>() {
            override fun getRefreshKey(state: PagingState<Int, OrderResponse>): Int? = null

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderResponse> = try {
                val page = params.key ?: 1
                // loadSize is sent as the limit, and the end test uses the same number: with
                // loadSize 20 and total 45, paging ends on page 3.
                val response = orderSource.getPendingOrders(BasePagingRequest(limit = params.loadSize, page = page)).data
                // Each successful page load rewrites both the stored and the in-memory pending
                // count with the latest total.
                savePendingOrdersCount(response.total)
                setPendingOrderCount(response.total)
                LoadResult.Page(
                    data = response.pageData,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (page * params.loadSize >= response.total) null else page + 1
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        override fun getActiveOrders(): Flow<UIState<List<UIOrder>>> = flow {
            emit(UIState.Loading())
            try {
                val orders = orderSource.getActiveOrders().data
                // The table is refreshed with the server's list before the UI receives it.
                orderDBSource.refreshActiveOrders(orders.map { it.toEntity() })
                emit(UIState.Success(orders.map { it.toUI() }))
            } catch (e: Exception) {
                emit(error(e))
            }
        }

        /**
         * The change is stored on the order and synced to the server with it; an order that is not
         * stored yet (a pending one being accepted) is first taken on the server.
         */
        override suspend fun setOrderState(id: String, localId: String, state: String, time: Long): UIState<String> = try {
            if (orderDBSource.getById(localId) == null) {
                // If acceptOrder fails, the catch returns an error and no state is written.
                orderDBSource.insertIfNotExists(orderSource.acceptOrder(RequestById(orderId = id)).data.toEntity())
            }
            orderDBSource.setOrderState(localId, state, time)
            // The current id may move to this order if the stored one is unset or no longer valid.
            updateCurrentOrderId(datastoreSource.currentOrderId.first() ?: "")
            UIState.Success(id)
        } catch (e: Exception) {
            error(e)
        }

        override fun listenOrderChanged(onUpdate: (Pair<String, String>) -> Unit) {
            try {
                // Each event's args carry a JSON string under data. changedOrder reads orderId and
                // state from it, and org.json's getString throws if a key is absent.
                socketSource.on(SocketSource.MAIN_REPOSITORY, "changedOrder") { args ->
                    args?.let {
                        val data = JSONObject(it.getString("data"))
                        onUpdate(data.getString("orderId") to data.getString("state"))
                    }
                }
                socketSource.on(SocketSource.MAIN_REPOSITORY, "updatedOrder") { args ->
                    args?.let {
                        // Decoded with the lenient decoder. A null payload or a payload without a
                        // server id is ignored.
                        val order = decoder.decodeFromString<OrderResponse?>(it.getString("data"))?.toEntity()
                        // runBlocking bridges the socket callback to the suspend update, blocking
                        // the callback's thread until the write finishes.
                        if (order?.id != null) kotlinx.coroutines.runBlocking { updateSocketOrder(order) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun getOrderById(id: String): Flow<UIOrder?> = OrderByIdFlow(orderDBSource.getByIdInFlow(id))

        override fun listenOrder(): Flow<UIOrder?> = OrderFlow(
            datastoreSource.currentOrderId.transformLatest { ListenOrderFlatMapAction(this@Base)(this, it ?: "") }
        )

        override suspend fun setCurrentOrder(id: String) {
            // Stores the id directly, without the fallback checks of updateCurrentOrderId.
            datastoreSource.setCurrentOrderId(id)
        }

        /**
         * The order's route: its pickup point, then its destinations.
         */
        override fun getRoute(localId: String): Flow<List<Location>> = orderDBSource.getByIdInFlow(localId).map { order ->
            order?.toUI()?.let { listOfNotNull(it.sourceLocation) + it.destinationLocations.orEmpty() }.orEmpty()
        }

        override suspend fun setDriverState(driverLocalState: DriverLocalState): UIState<*> = try {
            // The server is told first, so if that call fails, the local active flag stays as it
            // was.
            profileSource.setStatus(StatusRequest(if (driverLocalState == DriverLocalState.ACTIVE) "online" else "offline"))
            datastoreSource.setIsActive(driverLocalState.value)
            UIState.Success(driverLocalState)
        } catch (e: Exception) {
            error(e)
        }

        /** The server's driver state (photos, account) goes to DomainState, which the main screen follows. */
        override suspend fun loadDriverState() {
            try {
                // On failure the previous DomainState value is kept and the error is only logged.
                DomainState.driverState.value = photosSource.getState().data.toDriverState()
            } catch (e: Exception) {
                e.printLog()
            }
        }

        override fun getNewOrder(): Flow<UIOrder?> = NewOrderMapFlow(orderDBSource.getNewestOrders())

        // Passing this Base gives the collector the shared lenient decoder.
        override fun getStations(): Flow<List<Station>> = StationsMapFlow(stationDBSource.getAll(), this)

        override fun getStationById(id: String): Flow<Station?> = StationByIdMapFlow(stationDBSource.getById(id), this)

        /**
         * Wraps the entity-list flow so each list is decoded lazily, only when collected, once per
         * upstream emission.
         */
        internal class StationsMapFlow(
            private val source: Flow<List<StationEntity>>,
            private val base: MainRepository.Base,
        ) : Flow<List<Station>> {
            override suspend fun collect(collector: FlowCollector<List<Station>>) {
                source.collect(
                    collector = StationsMapCollector(
                        collector = collector,
                        base = base,
                    )
                )
            }
        }

        /**
         * Decodes every entity's data. One malformed entry throws and ends collection, and an empty list
         * emits an empty list.
         */
        internal class StationsMapCollector(
            private val collector: FlowCollector<List<Station>>,
            private val base: MainRepository.Base,
        ) : FlowCollector<List<StationEntity>> {
            /**
             * The entities' data is expected to be Station JSON, as loadSources writes it.
             */
            override suspend fun emit(value: List<StationEntity>) {
                collector.emit(
                    value = value.map { base.decoder.decodeFromString(it.data) }
                )
            }
        }

        /**
         * Adapts entity emissions to Station?, decoding each one in the collecting coroutine on every
         * emission.
         */
        internal class StationByIdMapFlow(
            private val source: Flow<StationEntity?>,
            private val base: MainRepository.Base,
        ) : Flow<Station?> {
            override suspend fun collect(collector: FlowCollector<Station?>) {
                source.collect(
                    collector = StationByIdMapCollector(
                        collector = collector,
                        base = base,
                    )
                )
            }
        }

        /**
         * A null entity or null data emits null without decoding. The decoded Station itself may also be
         * null.
         */
        internal class StationByIdMapCollector(
            private val collector: FlowCollector<Station?>,
            private val base: MainRepository.Base,
        ) : FlowCollector<StationEntity?> {
            override suspend fun emit(value: StationEntity?) {
                // Decoding to a nullable type also accepts a JSON null literal, which gives null.
                collector.emit(
                    value = value?.data?.let { base.decoder.decodeFromString<Station?>(it) }
                )
            }
        }

        /**
         * Maps the order flow to UI orders on collection. Upstream nulls stay null downstream.
         */
        internal class NewOrderMapFlow(
            private val source: Flow<EntityOrder?>,
        ) : Flow<UIOrder?> {
            override suspend fun collect(collector: FlowCollector<UIOrder?>) {
                source.collect(
                    collector = NewOrderMapCollector(
                        collector = collector,
                    )
                )
            }
        }

        /**
         * A null order passes through as null. Otherwise each emission is converted with toUI.
         */
        internal class NewOrderMapCollector(
            private val collector: FlowCollector<UIOrder?>,
        ) : FlowCollector<EntityOrder?> {
            override suspend fun emit(value: EntityOrder?) {
                collector.emit(
                    value = value?.toUI()
                )
            }
        }

        // Same mapping as NewOrderMapFlow, applied to a single order's table flow.
        public class OrderByIdFlow(
            private val flow: Flow<EntityOrder?>
        ): Flow<UIOrder?> {
            /**
             * Each collect starts a new collection of the entity flow.
             */
            override suspend fun collect(collector: FlowCollector<UIOrder?>) = flow.collect(
                OrderByIdCollector(collector)
            )
        }

        public class OrderByIdCollector(
            private val collector: FlowCollector<UIOrder?>
        ): FlowCollector<EntityOrder?>{
            override suspend fun emit(value: EntityOrder?) {
                // A null entity is passed on as null, not filtered out.
                collector.emit(value?.toUI())
            }
        }

        internal class ListenOrderFlatMapAction(
            private val base: MainRepository.Base,
        ) {
            /**
             * value must be a non-null String, or the cast throws. An empty id emits a single null instead
             * of querying the order table.
             */
            suspend operator fun invoke(collector: FlowCollector<EntityOrder?>, value: Any?) {
                // emitAll lasts as long as the inner flow. For the table flow, that is until
                // transformLatest cancels it on the next id.
                collector.emitAll(
                    flow = (
                            value as String
                            ).let {
                            if (it.isEmpty()) flowOf(null)
                            else base.orderDBSource.getByIdInFlow(it)
                        }
                )
            }
        }

        class OrderFlow(
            private val upstream: Flow<EntityOrder?>,
        ) : Flow<UIOrder?> {
            override suspend fun collect(collector: FlowCollector<UIOrder?>) {
                // Each collect call collects upstream again, wrapping this call's collector.
                upstream.collect(OrderFlowCollector(collector))
            }
        }

        internal class OrderFlowCollector(
            private val collector: FlowCollector<UIOrder?>,
        ) : FlowCollector<EntityOrder?> {
            override suspend fun emit(value: EntityOrder?) {
                // A null entity is passed on as null; only present orders are mapped.
                collector.emit(value?.toUI())
            }
        }

        /**
         * Flow that inserts a "pending" header item before the first order
         * of each emitted PagingData.
         */
        public class PendingOrdersFlow(
            private val flow: Flow<PagingData<UIOrder>>
        ): Flow<PagingData<UIOrder>> {
            /**
             * Only delegates; the header is inserted in PendingOrdersCollector.emit.
             */
            override suspend fun collect(collector: FlowCollector<PagingData<UIOrder>>) {
                flow.collect(PendingOrdersCollector(collector))
            }
        }

        public class PendingOrdersCollector(
            private val collector: FlowCollector<PagingData<UIOrder>>
        ): FlowCollector<PagingData<UIOrder>> {
            override suspend fun emit(value: PagingData<UIOrder>) {
                // Only the slot before the first item matches, so one header is added: a copy of that item
                // with headerTitle set to R.string.pending.
                val incomingData = value.insertSeparators<UIOrder, UIOrder> { header, item ->
                    if (header == null && item != null) item.copy(
                        headerTitle = R.string.pending
                    ) else null
                }
                // The page set with the header replaces the original, which is not emitted.
                collector.emit(incomingData)
            }
        }


        internal class PlansProducer(
            private val longitude: Double?,
            private val latitude: Double?,
            private val base: MainRepository.Base,
        ) {
            /**
             * With no coordinates, an empty plan list is sent and no city lookup or database query runs.
             */
            suspend fun ProducerScope<UIState<List<UIPlan>>>.produce() {
                // Returning here completes the channelFlow after that single emission.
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
                    // For example, starting inside city A's inner polygon, moving into the band
                    // sets outOfCity to true and keeps A. Moving back inside clears the flag.
                    // Leaving the outer polygon clears city, which triggers the lookup below.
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
                // With no city, an empty list is sent and the flow completes. Otherwise the local
                // time of day is computed once: an offset of 5 hours at 20:00 UTC gives 1:00, that
                // is 3,600,000 ms, and every later update of the plan cities is priced at that
                // same time.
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

        // Turns one emission of plan-city rows into UIPlans priced for the fixed localTime and
        // sends them into the getPlans channel.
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
                        id = it.planId,
                        name = it.planName,
                        image = it.planImage,
                        price = byTime?.value ?: it.cityOuterStarterPrice,
                        freeWaitingTime = it.freeWaitingTime,
                        fromHour = byTime?.fromHour ?: -1L,
                        toHour = byTime?.toHour ?: -1L
                    )
                }
                else entity.map {
                    // Same first-match, half-open lookup as the outer branch, this time over the
                    // in-city ranges.
                    val time = it.starterPriceByTime
                        .indexOfFirst { time -> time.fromHour <= localTime && time.toHour > localTime }
                        .takeIf { value -> value != -1 }
                        ?.let { value -> it.starterPriceByTime[value] }
                    UIPlan(
                        id = it.planId,
                        name = it.planName,
                        image = it.planImage,
                        price = time?.value ?: it.starterPrice,
                        freeWaitingTime = it.freeWaitingTime,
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

        private suspend fun savePendingOrdersCount(count: Int) {
            // Stored as Long; the in-memory count is set separately.
            datastoreSource.setPendingOrdersCount(count.toLong())
        }

        fun setPendingOrderCount(count: Int) {
            // Updates only the in-memory count; persisting is done separately.
            GlobalState.pendingOrdersCount.value = count
        }

        // Falls back to the active order when the current one is unset, missing or cancelled.
        private suspend fun updateCurrentOrderId(orderId: String) {
            // For example, if the current id points to a completed order, the row exists and is
            // not cancelled, so the id is kept. If it points to a deleted row, getById returns
            // null and the id moves to getActiveOrder's order.
            if (orderId == "" || orderDBSource.getById(orderId).let { it == null || it.state == "cancelled" }) {
                // Without an active order, the current id is set to empty.
                datastoreSource.setCurrentOrderId(orderDBSource.getActiveOrder()?.localId ?: "")
            }
        }

        private suspend fun updateSocketOrder(order: EntityOrder) {
            // Only payment type and state are written; an order with a null id throws here.
            orderDBSource.updatePaymentState(
                id = order.id!!,
                paymentType = order.paymentType,
                paymentState = order.paymentState,
            )
            logB
                .start("listenOrderSocket")
                .print("socketKey", "updatedOrder")
                .dLog("order", order)
                .printLog()
        }
    }
}

/**
 * Builds the action collectLatest runs. Null rows from the table are dropped before pricing, and
 * each emission gets a new PlansSender.
 */
private fun planCitiesAction(
    scope: ProducerScope<UIState<List<UIPlan>>>,
    base: MainRepository.Base,
    now: Long
): suspend (List<EntityPlanCityFull?>) -> Unit = { MainRepository.Base.PlansSender(scope, base, now)(it.filterNotNull()) }

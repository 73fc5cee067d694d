/*
 * Holds the main screen's state as StateFlows fed from MainRepository, and turns the driver's
 * order actions into repository calls on the IO dispatcher. The listeners for the current order,
 * the offered order and the pending count are kept as jobs, and each listen call cancels the
 * previous collection before it starts a new one. Each order action writes its result into its own
 * state flow, which the screen collects. Actions on the offer read newOrderState and actions on
 * the current order read orderState; when that value is null, the call does nothing.
 */
package uz.unical.taxi.app.ui.viewModels

import android.content.Context
import android.location.Location
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.core.utils.GlobalState
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.ui.order.Reason
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.data.ui.profile.profile.Income
import uz.unical.domain.repository.MainRepository
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.state.UIState

/**
 * The main screen's state: the current and the offered order, the driver's state, profile and
 * income, the route; and the order actions of the sheets. Order actions are written locally and
 * synced to the server (SyncRepository).
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    val repository: MainRepository
) : BaseViewModel() {

    /**
     * Because the list lives in the companion, one list is shared by every instance and outlives
     * any single view model.
     */
    companion object {
        /** The driving route on the map, from the driver's position to the next stop. */
        val directionRoute = ArrayList<GeoPoint>()
    }

    /**
     * Null until the collection started by listenCurrentOrder first emits.
     */
    private val _orderState = MutableStateFlow<UIOrder?>(null)
    val orderState: StateFlow<UIOrder?> get() = _orderState

    private val _newOrderState = MutableStateFlow<UIOrder?>(null)
    val newOrderState: StateFlow<UIOrder?> get() = _newOrderState

    /** The tag of the order sheet shown, so a recreated view does not add it again. */
    var currentOrderScreen: String? = null

    /**
     * Returns the repository's flow as it is, without the caching that driverLocalState adds.
     */
    val localDriverState: Flow<DriverLocalState> get() = repository.localDriverState

    /**
     * Collected eagerly from creation, so value can be read at once; it reads BUSY until the
     * repository's first state arrives.
     */
    val driverLocalState: StateFlow<DriverLocalState> =
        repository.localDriverState.stateIn(viewModelScope, SharingStarted.Eagerly, DriverLocalState.BUSY)

    /** Read on each refresh of the main screen, which loads the server's driver state again. */
    val driverState get() = DomainState.driverState.also {
        // Each read of driverState starts a new load, so two reads load twice; the flow it returns
        // does not wait for the load.
        viewModelScope.launch(Dispatchers.IO) { repository.loadDriverState() }
    }

    val socketState: Flow<Boolean> get() = repository.socketState

    /** Success carries the push topic to join: the driver's agent id. */
    val updateState: Flow<UIState<String>> =
        repository.agentId.filterNotNull().filter { it.isNotBlank() }.map { UIState.Success(it) }

    /**
     * The profile fields are filled by getAvatar, getFirstName and getLastName from a single
     * stored value, and they do not follow later changes.
     */
    private val _avatarState = MutableStateFlow<String?>(null)
    val avatarState: StateFlow<String?> get() = _avatarState
    private val _firstNameState = MutableStateFlow<String?>(null)
    val firstNameState: StateFlow<String?> get() = _firstNameState
    private val _lastNameState = MutableStateFlow<String?>(null)
    val lastNameState: StateFlow<String?> get() = _lastNameState

    private val _incomeState = MutableStateFlow<Income?>(null)
    val incomeState: StateFlow<Income?> get() = _incomeState

    /** The last pending-orders count seen; -1 before the first, so the first plays no sound. */
    var pendingOrderCount = -1

    /**
     * Has no replay: a location emitted while nothing collects is dropped, and emit suspends until
     * every current collector has taken the value.
     */
    val routeUpdated = MutableSharedFlow<Location?>()
    /**
     * Typed as read-only but backed by a MutableStateFlow; it starts as null.
     */
    val stops: StateFlow<List<GeoPoint>?> = MutableStateFlow(null)

    /** The box the map zooms to once, after a route is loaded. */
    @set:JvmName("assignBoundingBox")
    var boundingBox: BoundingBox? = null

    /**
     * The property's setter is renamed on the JVM so that this function can keep the JVM name
     * setBoundingBox without a clash.
     */
    fun setBoundingBox(box: BoundingBox?) {
        boundingBox = box
    }

    private val _mapType = MutableStateFlow<String?>(null)
    val mapType: StateFlow<String?> get() = _mapType

    /**
     * Each action has its own flow: null before any call, then the repository's result, with
     * Loading first for the actions that set it.
     */
    private val _acceptOrderState = MutableStateFlow<UIState<*>?>(null)
    val acceptOrderState: StateFlow<UIState<*>?> get() = _acceptOrderState
    private val _rejectOrderState = MutableStateFlow<UIState<*>?>(null)
    val rejectOrderState: StateFlow<UIState<*>?> get() = _rejectOrderState
    private val _arriveOrderState = MutableStateFlow<UIState<*>?>(null)
    val arriveOrderState: StateFlow<UIState<*>?> get() = _arriveOrderState
    private val _inProcessOrderState = MutableStateFlow<UIState<*>?>(null)
    val inProcessOrderState: StateFlow<UIState<*>?> get() = _inProcessOrderState
    private val _completeOrderState = MutableStateFlow<UIState<*>?>(null)
    val completeOrderState: StateFlow<UIState<*>?> get() = _completeOrderState
    private val _reachedToPointState = MutableStateFlow<UIState<*>?>(null)
    val reachedToPointState: StateFlow<UIState<*>?> get() = _reachedToPointState
    private val _rateOrderState = MutableStateFlow<UIState<*>?>(null)
    val rateOrderState: StateFlow<UIState<*>?> get() = _rateOrderState
    private val _cancelOrderState = MutableStateFlow<UIState<*>?>(null)
    val cancelOrderState: StateFlow<UIState<*>?> get() = _cancelOrderState
    private val _reasonsState = MutableStateFlow<Pair<List<Reason>?, String?>?>(null)
    val reasonsState: StateFlow<Pair<List<Reason>?, String?>?> get() = _reasonsState

    /**
     * The running collection of each listener, kept so that a second listen call cancels the first
     * and two collectors never write the same flow.
     */
    private var currentOrderJob: Job? = null
    private var newOrderJob: Job? = null
    private var orderCountJob: Job? = null

    fun setDriverState(ctx: Context, state: DriverLocalState, onHaveProblem: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { applyDriverState(state, ctx, onHaveProblem) }
    }

    /** Sends the installed apps; called on IO before going online. */
    suspend fun pSendApps(ctx: Context) {
        // The flag 0 asks for the plain list, and only package names are sent; on Android 11 and
        // later the list holds only the packages visible to this app.
        repository.sendApps(ctx.packageManager.getInstalledApplications(0).map { it.packageName })
    }

    fun sendApps(ctx: Context) {
        viewModelScope.launch(Dispatchers.IO) { pSendApps(ctx) }
    }

    fun updateSources() {
        viewModelScope.launch(Dispatchers.IO) { repository.updateSources() }
    }

    fun setFCMToken(token: String) {
        viewModelScope.launch(Dispatchers.IO) { repository.setFCMToken(token) }
    }

    /**
     * A result that is not Success is dropped, so incomeState keeps the previous income; getIncome
     * does exactly the same.
     */
    fun loadIncome() {
        viewModelScope.launch(Dispatchers.IO) {
            (repository.getDailyIncome() as? UIState.Success)?.let { _incomeState.value = it.data }
        }
    }

    fun getIncome() = loadIncome()

    fun getAvatar() {
        // first() reads one value and stops, so the avatar and names update only when these calls
        // run again.
        viewModelScope.launch { _avatarState.value = repository.avatar.first() }
    }

    fun getFirstName() {
        viewModelScope.launch { _firstNameState.value = repository.firstName.first() }
    }

    fun getLastName() {
        viewModelScope.launch { _lastNameState.value = repository.lastName.first() }
    }

    fun getMapType() {
        viewModelScope.launch { _mapType.value = repository.mapType.first() }
    }

    /** The stored pending-orders count goes to GlobalState, which the badge follows. */
    fun listenOrderCount() {
        orderCountJob?.cancel()
        orderCountJob = repository.pendingOrdersCount.onEach {
            // A null count becomes 0, and the Long is narrowed with toInt; for example, null gives
            // 0 and 3L gives 3.
            GlobalState.pendingOrdersCount.value = (it ?: 0L).toInt()
        }.launchIn(viewModelScope)
    }

    fun listenCurrentOrder() {
        currentOrderJob?.cancel()
        // Every emission replaces orderState, including null, so the screen also sees the current
        // order go away.
        currentOrderJob = repository.listenOrder().onEach { _orderState.value = it }
            .launchIn(viewModelScope)
    }

    fun listenNewOrder() {
        newOrderJob?.cancel()
        newOrderJob = repository.getNewOrder().onEach { _newOrderState.value = it }
            .launchIn(viewModelScope)
    }

    fun updateRoute(route: ArrayList<GeoPoint>, location: Location, createBoundingBox: Boolean) {
        viewModelScope.launch { applyRouteUpdate(location, route, createBoundingBox) }
    }

    fun getRoute(order: UIOrder) {
        // A new BooleanRef set to true is made on every call, so nothing carries over from one
        // route load to the next.
        viewModelScope.launch { loadRoute(order, Ref.BooleanRef().apply { element = true }) }
    }

    fun deleteAndSetNext(localId: String?) {
        viewModelScope.launch(Dispatchers.IO) { repository.deleteAndSetNext(localId) }
    }

    fun acceptOrder() {
        // With no offer shown, nothing happens and acceptOrderState keeps its value.
        val order = _newOrderState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is set before the repository call, so collectors see it until setOrderState
            // returns; the time passed is the moment of the call in epoch milliseconds.
            _acceptOrderState.value = UIState.Loading<Unit>()
            _acceptOrderState.value = repository.setOrderState(
                order.id, order.localId, OrderState.DRIVER_ACCEPTED.value, System.currentTimeMillis()
            )
        }
    }

    fun rejectOrder() {
        val order = _newOrderState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike acceptOrder, this sets no Loading first.
            _rejectOrderState.value = repository.rejectOrder(order.localId)
        }
    }

    fun clearNewOrder() {
        // The offer and its answers are reset in memory at once, and only then is the stored copy
        // cleared on IO.
        _newOrderState.value = null
        // This offer's answer is handled: the next offer's sheet must not take it as its own.
        _acceptOrderState.value = null
        _rejectOrderState.value = null
        viewModelScope.launch(Dispatchers.IO) { repository.clearNewOrders() }
    }

    /** The accepted offer becomes the current order. */
    fun fetchNewOrderById() {
        // Reads the offer that is still held, so this must run before clearNewOrder; once the
        // offer is cleared, nothing happens.
        val order = _newOrderState.value ?: return
        viewModelScope.launch(Dispatchers.IO) { repository.setCurrentOrder(order.localId) }
    }

    private fun setState(state: OrderState, target: MutableStateFlow<UIState<*>?>) {
        // The order is read at the time of the call, so the action applies to the order shown
        // then, even if orderState changes before the coroutine runs.
        val order = _orderState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            target.value = UIState.Loading<Unit>()
            target.value = repository.setOrderState(order.id, order.localId, state.value, System.currentTimeMillis())
        }
    }

    fun arriveOrder() = setState(OrderState.DRIVER_ARRIVED, _arriveOrderState)

    fun inProcessOrder() = setState(OrderState.IN_PROCESS, _inProcessOrderState)

    /**
     * waitOrder reports into inProcessOrderState, the same flow that inProcessOrder uses.
     */
    fun waitOrder() = setState(OrderState.WAITING, _inProcessOrderState)

    fun completeOrder() = setState(OrderState.COMPLETED, _completeOrderState)

    /**
     * The order's localId and the stop index come from the caller, not from orderState.
     */
    fun reachedToPoint(localId: String, index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            _reachedToPointState.value = repository.reachedPoint(localId, index)
        }
    }

    fun setNextLocation(location: uz.unical.domain.data.ui.order.Location) {
        viewModelScope.launch(Dispatchers.IO) { repository.setNextLocation(location) }
    }

    /** The active orders are read again from the server into the database. */
    suspend fun updateOrderFromServer() {
        // last() suspends until the flow completes, and it throws NoSuchElementException if the
        // flow completes without emitting.
        repository.getActiveOrders().last() // whole: the flow catches an early stop and emits again
    }

    /**
     * An empty callback is passed, so nothing in this view model reacts to the socket's changes;
     * stopOrderSocket ends the listening.
     */
    fun listenOrderSocket() = repository.listenOrderChanged { }

    fun stopOrderSocket() = repository.stopOrderSocket()

    fun rateOrder(rate: Int?) {
        // Rates the current order, where rate may be null; no Loading is set before the result.
        val order = _orderState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            _rateOrderState.value = repository.rateOrder(order.localId, rate)
        }
    }

    fun getReasons() {
        viewModelScope.launch(Dispatchers.IO) { _reasonsState.value = repository.getReasons() }
    }

    fun cancelOrder(id: String?, localId: String, reason: String?, ids: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading comes first, then the repository's result; the cancel is sent by localId,
            // with the reason and ids as the caller gave them.
            _cancelOrderState.value = UIState.Loading<Unit>()
            _cancelOrderState.value = repository.cancelOrder(localId, reason, ids)
        }
    }
}

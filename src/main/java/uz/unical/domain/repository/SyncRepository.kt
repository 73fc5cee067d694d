/*
 * Pushes locally stored orders and their recorded locations to the server. A one-shot suspend pass
 * handles a single snapshot of up to ten orders, while the continuous variant collects the
 * database flow in a shared IO scope and keeps the resulting job in `appJob` or `serviceJob`. A
 * `TaxiUtils` process key is registered for each continuous run, and both paths check these keys
 * before sending. Every order goes through `syncOrder`, which uploads the order if it changed,
 * marks it synced and then uploads its locations in batches. Failures either delete the order,
 * leave it for a retry, or raise its fail count. The cancel methods remove the matching key before
 * cancelling the stored job.
 */
package uz.unical.domain.repository

import com.ailnor.core.AndroidUtilities
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import retrofit2.HttpException
import uz.unical.core.utils.Config
import uz.unical.database.data.EntityOrder
import uz.unical.database.source.OrderDBSource
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.ui.order.toRequest
import uz.unical.domain.utils.Connection
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.formatToNullableStringDate
import uz.unical.domain.utils.formatToStringDate
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.state.UIState
import uz.unical.log.LogBuilder
import uz.unical.log.dLog
import uz.unical.log.print
import uz.unical.log.printLog
import uz.unical.network.data.LocationRequest
import uz.unical.network.data.LocationSyncRequest
import uz.unical.network.data.OrderCURequest
import uz.unical.network.source.order.LocationSource
import uz.unical.network.source.order.OrderSource

interface SyncRepository {

    suspend fun syncOrders()
    fun syncOrders(inService: Boolean)
    suspend fun cancelApplicationJobs()
    fun cancelServiceJobs()
    suspend fun resetFails()

    class Base @Inject constructor(
        private val orderSource: OrderSource,
        private val orderDBSource: OrderDBSource,
        private val locationSource: LocationSource
    ) : SyncRepository {

        private var appJob: Job? = null
        private var serviceJob: Job? = null
        private val logB = LogBuilder("SyncRepository")
        // Every continuous collector is launched here on the IO dispatcher. This class never
        // cancels the parent Job, so stopping a sync means cancelling the stored child job.
        private val repositoryScope = CoroutineScope(Dispatchers.IO + Job())

        // Errors from `clearFailsCount` are swallowed, so this never throws to the caller.
        override suspend fun resetFails() {
            try{
                orderDBSource.clearFailsCount()
            }catch (_: Exception){ }

        }
        // The key is removed before the job is cancelled, so later checks of `sync_order_service`
        // see it as gone even while the job is still winding down.
        override fun cancelServiceJobs() {
            TaxiUtils.removeProcess("sync_order_service")
            serviceJob?.cancel()
            serviceJob = null
        }

        override suspend fun cancelApplicationJobs() {
            TaxiUtils.removeProcess("sync_order_app")
            appJob?.cancel()
            appJob = null
        }

        override suspend fun syncOrders() {
            try {
                // `take(1).last()` turns the flow into the first emitted list only. If the flow
                // completes without emitting, `last` throws and the catch below logs it.
                val orders = orderDBSource.getRange(10).take(1).last()
                if (orders.isEmpty()) return
                for (order in orders) {
                    // These checks run before each order, so the pass stops early when the
                    // connection drops or either continuous sync is registered. That keeps it from
                    // sending the same orders alongside a running collector.
                    if(!Connection.isAvailable()) return
                    if(TaxiUtils.getProcess("sync_order_service") != -1) return
                    if(TaxiUtils.getProcess("sync_order_app") != -1) return
                    syncOrder(order)
                }
            } catch (e: Exception) {
                logB.print("syncOrdersSuspend")
                printLog(e)
            }
        }

        // The service mode passes extra arguments to `addProcess` and cancels any previous service
        // job before launching a new one.
        override fun syncOrders(inService: Boolean) {
            if (inService) {
                TaxiUtils.addProcess("sync_order_service", 1, 101, 1001)
                serviceJob?.cancel()
            } else
                TaxiUtils.addProcess("sync_order_app", 1)

            try {
                // `debounce(1000)` processes a list only after database emissions pause for one
                // second, so a burst of updates becomes one pass. `buffer(1, SUSPEND)` lets at
                // most one newer list wait while `syncOrder` is still running.
                val job = orderDBSource
                    .getRange()
                    .debounce(1000)
                    .buffer(1, BufferOverflow.SUSPEND)
                    .onEach {
                        if (it.isEmpty()) return@onEach
                        for (order in it) {
                            if(!Connection.isAvailable()) return@onEach
                            // The app collector yields to a registered service sync, but the
                            // service collector does not check the app key.
                            if(!inService && TaxiUtils.getProcess("sync_order_service") != -1) return@onEach
                            syncOrder(order)
                        }
                    }.launchIn(repositoryScope)

                // Replacing the stored job after launch keeps one collector per mode.
                if (inService) {
                    serviceJob?.cancel()
                    serviceJob = job
                } else {
                    appJob?.cancel()
                    appJob = job
                }
            } catch (e: Exception) {
                logB.print("syncOrders")
                printLog(e)
            }
        }

        // `orderId` starts as the stored server id, which is null for an order the server has not
        // seen yet. It is filled from the response so locations can follow in the same call.
        suspend fun syncOrder(order: EntityOrder) {
            // This local builder shadows the field, and `this.logB` below refers to the field.
            val logB = logB.start("syncOrder")
            var orderId = order.id

            try {
                // the order itself is sent only if it changed since the last sync
                if(order.lastSyncedTime != order.lastUpdatedTime){
                    val orderRequest = OrderCURequest(
                        order.id,
                        order.localId,
                        order.price + order.unstablePrice,
                        order.waitingPrice,
                        (order.priceDetails + order.unstablePriceDetails).map { it.toRequest() },
                        order.state,
                        order.planId,
                        order.paymentType,
                        order.lastCityId,
                        order.userFirstName,
                        order.userPhoneNumber,
                        LocationRequest(order.sourceLocationLongitude, order.sourceLocationLatitude, null, null, order.sourceLocationName),
                        order.destinationLocations.map { LocationRequest(it.longitude, it.latitude, null, it.reached) },
                        order.distance,
                        order.driverDistance,
                        order.driverDuration,
                        formatToNullableStringDate(order.localCreatedAt, TaxiUtils.server),
                        formatToNullableStringDate(order.driverAcceptedAt, TaxiUtils.server),
                        formatToNullableStringDate(order.driverArrivedAt, TaxiUtils.server),
                        formatToNullableStringDate(order.inProcessAt, TaxiUtils.server),
                        formatToNullableStringDate(order.waitingAt, TaxiUtils.server),
                        formatToNullableStringDate(order.completedAt, TaxiUtils.server),
                        formatToNullableStringDate(order.cancelledAt, TaxiUtils.server),
                        formatToNullableStringDate(order.driverRatedAt, TaxiUtils.server),
                        order.driverRate,
                        order.driverRateComment,
                        order.comment,
                        Config.VERSION,
                        order.driverCancelComment,
                        order.cancelReasonIds
                    )

                    logB.dLog("orderRequest", orderRequest)

                    // A failed request throws and skips straight to the outer catch, so nothing
                    // below is marked synced.
                    val response = orderSource.sync(orderRequest)

                    logB.print("request state", "success")
                        .print("order.id", order.id)
                        .print("order.localId", order.localId)
                        .dLog("response", response.data)

                    if (order.id == null)
                        orderId = response.data.id

                // The action fires only when the state equals the COMPLETED value and
                // `driverRatedAt` differs from -1.
                if (order.state == OrderState.COMPLETED.value && order.driverRatedAt != -1L) {
                    AndroidUtilities.onAction(
                        101,
                    1006)
                }

                    // The synced time is set to `lastUpdatedTime`, so the check above skips this
                    // order on later passes until it is updated again.
                    orderDBSource.setSynced(response.data.id, order.localId, order.lastUpdatedTime)
                }


                // Locations stay queued when the order has no server id and the order itself was
                // not sent.
                if (orderId != null) {
                    try {
                        // Batches of up to 200 are uploaded until the source returns an empty
                        // list.
                        var locations = orderDBSource.getRange(200, order.localId)
                        while (locations.isNotEmpty()) {
                            locationSource.sync(
                                LocationSyncRequest(
                                    orderId,
                                    locations.map {
                                        LocationSyncRequest.Location(
                                            formatToStringDate(it.time, TaxiUtils.server),
                                            LocationRequest(
                                                it.longitude,
                                                it.latitude,
                                                null,
                                                null
                                            )
                                        )
                                    }
                                )
                            )
                            // Deletion happens only after the upload returns, so a failed batch
                            // stays stored for the next pass.
                            orderDBSource.deleteLocations(order.localId, locations.size - 1)
                            locations = orderDBSource.getRange(200, order.localId)
                        }
                    } catch (e: Exception) {
                        printLog(this.logB.start("syncOrder::locations").print("orderId", orderId))
                        printLog(e)
                    }
                }
            } catch (e: Exception) {
                logB.print("exception occurred")

                try {
                    // An ORDER_DRIVER_CHANGED failure removes the local order entirely. An
                    // IOException stores nothing, so the order is simply retried. Any other error
                    // increments `failed` and stamps the current time.
                    if(error(e).let { it is UIState.Fail && it.code == ResponseCodes.ORDER_DRIVER_CHANGED}){
                        logB.print("cause", "order driver changed")
                        orderDBSource.deleteById(order.localId)
                    } else if (e is IOException) {
                        logB.print("cause", "connection problem")
                    } else {
                        orderDBSource.setFailsCount(
                            order.localId,
                            order.failed + 1,
                            System.currentTimeMillis()
                        )

                        if(e is HttpException){
                            // The raw error body is read as text for the log, with a fallback when
                            // no body is available.
                            logB.print("cause", e.response()?.errorBody()?.charStream()?.readText() ?: "Can't get error response")
                        } else {
                            logB.print("cause", "unknown")
                        }
                    }
                } catch (ex: Exception) {
                    // If classifying the failure throws, the builder is flushed and cleared before
                    // logging the second exception.
                    printLog(logB)
                    logB.clear()
                    printLog(ex)
                }

                // The builder is flushed and emptied here, so the finally block only adds "no
                // exceptions" when the try finished without throwing.
                if (logB.isNotEmpty()) {
                    printLog(logB)
                    logB.clear()
                }
                printLog(e)
            } finally {
                if (logB.isNotEmpty()) {
                    logB.print("no exceptions")
                    printLog(logB)
                }
            }
        }
    }
}

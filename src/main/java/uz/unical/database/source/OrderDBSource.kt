/*
 * Reads and writes orders and the location points recorded for them. Base sends each call to
 * OrderDao and adds logic in only two places: getWaitingOrder fixes the state string, and
 * getByFlowUntilNull ends the observed stream once the order is gone. Some methods suspend for a
 * one-off write or read. The Flow-returning ones stream changes to a collector. Order state is
 * kept only in the DAO's store, so callers coordinate through it rather than through this class.
 */
package uz.unical.database.source

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile
import uz.unical.database.dao.OrderDao
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityOrderLocation

interface OrderDBSource {
    suspend fun insert(entityOrder: EntityOrder)
    suspend fun insertIfNotExists(entityOrder: EntityOrder)

    /**
     * Must be called with the same positional order that the Base override passes on. Several
     * arguments share a type (four Doubles among them), so reordering parameters here or in the
     * DAO would silently swap values such as totalPrice and totalPurePrice.
     */
    suspend fun updateOrderForNoDestination(
        id: String,
        state: String,
        lastCityId: String?,
        totalPrice: Double,
        totalPurePrice: Double,
        totalDistance: Double,
        waitingAt: Long,
        waitingPrice: Double,
        priceDetails: List<EntityOrder.PriceDetail>
    )

    /**
     * Takes the same values as the no-destination update, plus localPriceDetails and forceUpdate.
     * How those two change the write is decided in the DAO.
     */
    suspend fun updateOrderForSimple(
        id: String,
        state: String,
        lastCityId: String?,
        totalPrice: Double,
        totalPurePrice: Double,
        totalDistance: Double,
        waitingAt: Long,
        waitingPrice: Double,
        priceDetails: List<EntityOrder.PriceDetail>,
        localPriceDetails: List<EntityOrder.PriceDetail>,
        forceUpdate: Boolean,
    )

    /**
     * This overload writes only the price details. Base routes it to the DAO's updateRawQuery(id,
     * priceDetails), not to the DAO's updateOrderForNoDestination.
     */
    suspend fun updateOrderForNoDestination(id: String, priceDetails: List<EntityOrder.PriceDetail>)
    suspend fun updatePaymentState(id: String, paymentType: String, paymentState: String)
    suspend fun makeCompletedFully(id: String)
    suspend fun acceptanceNotified(id: String)
    suspend fun setSynced(id: String, localId: String, lastSyncedTime: Long)
    suspend fun setFailsCount(id: String, count: Int, lastSyncTime: Long)
    suspend fun reachedPoint(localId: String, index: Int)
    suspend fun setOrderState(id: String, state: String, time: Long)
    suspend fun cancelOrder(id: String, comment: String, cancelReasonIds: List<String>, time: Long)
    suspend fun setOrderRate(id: String, rate: Float, time: Long)
    suspend fun setOrderPrice(id: String, price: Double)
    suspend fun deleteLocations(orderId: String, limit: Int)
    suspend fun clearFailsCount()
    /**
     * The result is nullable and passed through from the DAO unchanged, so callers must handle
     * null separately from false.
     */
    suspend fun isExists(id: String): Boolean?
    suspend fun getById(id: String): EntityOrder?
    suspend fun getActiveOrder(): EntityOrder?
    suspend fun getLastLocation(orderId: String): EntityOrderLocation?
    suspend fun getActiveOrdersCount(): Int
    /**
     * The default limit of 5 sits on the interface only. Kotlin overrides inherit it, so calling
     * Base with no argument also gets 5.
     */
    fun getRange(limit: Int = 5): Flow<List<EntityOrder>>
    /**
     * Unlike the other overload, this returns location points of one order as a one-off list, not
     * a stream of orders.
     */
    suspend fun getRange(limit: Int, orderId: String): List<EntityOrderLocation>
    suspend fun addLocation(entityOrderLocation: EntityOrderLocation)

    suspend fun update(entityOrder: EntityOrder)

    /**
     * Streams whatever the DAO's getNewOrders yields; null is emitted when the DAO has no such
     * order.
     */
    fun getNewestOrders(): Flow<EntityOrder?>
    suspend fun clearNewOrders()
    /**
     * The no-argument overload maps to a different DAO call, so the two are not interchangeable.
     */
    suspend fun clearNewOrders(time: Long, maxDisplayTime: Long)
    fun getByIdInFlow(id: String): Flow<EntityOrder?>
    suspend fun getOrderId(localId: String): String?
    suspend fun refreshActiveOrders(orders: List<EntityOrder>)
    suspend fun deleteById(id: String)
    suspend fun clear()

    /**
     * The oldest order in the "waiting" state, or null.
     */
    suspend fun getWaitingOrder(): EntityOrder?

    /**
     * Like getByIdInFlow, but completes after the first null (the order is gone).
     */
    fun getByFlowUntilNull(id: String): Flow<EntityOrder?>
    suspend fun getCountByStationId(id: String): Int

    /**
     * Constructor-injected. It holds only the DAO reference, so instances share no state beyond
     * the store behind that DAO.
     */
    class Base @Inject constructor(
        private val dao: OrderDao
    ) : OrderDBSource {
        override suspend fun insert(entityOrder: EntityOrder) = dao.insertOrder(entityOrder)
        override suspend fun insertIfNotExists(entityOrder: EntityOrder) = dao.insertIfNotExists(entityOrder)

        /**
         * Arguments are forwarded by position, not by name, so this list must stay in step with
         * the DAO signature.
         */
        override suspend fun updateOrderForNoDestination(
            id: String,
            state: String,
            lastCityId: String?,
            totalPrice: Double,
            totalPurePrice: Double,
            totalDistance: Double,
            waitingAt: Long,
            waitingPrice: Double,
            priceDetails: List<EntityOrder.PriceDetail>
        ) = dao.updateOrderForNoDestination(
            id, state, lastCityId, totalPrice, totalPurePrice,
            totalDistance, waitingAt, waitingPrice, priceDetails
        )

        override suspend fun updateOrderForSimple(
            id: String,
            state: String,
            lastCityId: String?,
            totalPrice: Double,
            totalPurePrice: Double,
            totalDistance: Double,
            waitingAt: Long,
            waitingPrice: Double,
            priceDetails: List<EntityOrder.PriceDetail>,
            localPriceDetails: List<EntityOrder.PriceDetail>,
            forceUpdate: Boolean
        ) = dao.updateOrderForSimple(
            id, state, lastCityId, totalPrice, totalPurePrice,
            totalDistance, waitingAt, waitingPrice, priceDetails, localPriceDetails, forceUpdate
        )

        override suspend fun updateOrderForNoDestination(id: String, priceDetails: List<EntityOrder.PriceDetail>) = dao.updateRawQuery(id, priceDetails)
        override suspend fun updatePaymentState(id: String, paymentType: String, paymentState: String) = dao.updateOrderPayment(id, paymentType, paymentState)
        override suspend fun makeCompletedFully(id: String) = dao.makeCompletedFully(id)
        override suspend fun acceptanceNotified(id: String) = dao.acceptanceNotified(id)
        override suspend fun setSynced(id: String, localId: String, lastSyncedTime: Long) = dao.setSynced(id, localId, lastSyncedTime)
        override suspend fun setFailsCount(id: String, count: Int, lastSyncTime: Long) = dao.setFailsCount(id, count, lastSyncTime)
        override suspend fun reachedPoint(localId: String, index: Int) = dao.reachedPoint(localId, index)
        override suspend fun setOrderState(id: String, state: String, time: Long) = dao.setOrderState(id, state, time)
        override suspend fun cancelOrder(id: String, comment: String, cancelReasonIds: List<String>, time: Long) = dao.cancelOrder(id, comment, cancelReasonIds, time)
        override suspend fun setOrderRate(id: String, rate: Float, time: Long) = dao.setOrderRate(id, rate, time)
        override suspend fun deleteLocations(orderId: String, limit: Int) = dao.deleteLocations(orderId, limit)
        override suspend fun clearFailsCount() = dao.clearFailsCount()
        override suspend fun isExists(id: String) = dao.isExists(id)
        override suspend fun getById(id: String) = dao.getOrder(id)
        override suspend fun getActiveOrder() = dao.getActiveOrder()
        override suspend fun getLastLocation(orderId: String) = dao.getLastLocation(orderId)
        override suspend fun getActiveOrdersCount() = dao.getActiveOrdersCount()
        /**
         * No default is declared here because an override may not redeclare one; limit is passed
         * by name into the DAO.
         */
        override fun getRange(limit: Int) = dao.getRange(limit = limit)
        override suspend fun getRange(limit: Int, orderId: String) = dao.getRange(limit, orderId)
        override suspend fun addLocation(entityOrderLocation: EntityOrderLocation) = dao.addLocation(entityOrderLocation)
        /**
         * A whole-entity update goes through the DAO's updateRawQuery, the same name used by the
         * price-only overload above, chosen by argument types.
         */
        override suspend fun update(entityOrder: EntityOrder) = dao.updateRawQuery(entityOrder)
        override fun getNewestOrders() = dao.getNewOrders()
        override suspend fun clearNewOrders(time: Long, maxDisplayTime: Long) = dao.clearNewOrders(time, maxDisplayTime)
        override fun getByIdInFlow(id: String) = dao.getOrderInFlow(id)
        override suspend fun getOrderId(localId: String) = dao.getOrderId(localId = localId)
        override suspend fun refreshActiveOrders(orders: List<EntityOrder>) = dao.refreshActiveOrders(orders)
        override suspend fun deleteById(id: String) = dao.deleteById(id)
        override suspend fun setOrderPrice(id: String, price: Double) = dao.setOrderPrice(id, price)
        override suspend fun clearNewOrders() = dao.clearNewOrders()
        override suspend fun clear() {
            dao.clear()
        }
        /**
         * The literal "waiting" must match the state string stored for orders, or the lookup
         * returns null.
         */
        override suspend fun getWaitingOrder() = dao.getOrderByState("waiting")
        /**
         * transformWhile emits each value first and then keeps collecting while it is non-null.
         * For upstream values A, B, null, C the collector gets A, B and null, the upstream
         * collection is cancelled, and C is never seen.
         */
        override fun getByFlowUntilNull(id: String) = getByIdInFlow(id).transformWhile { emit(it); it != null }
        override suspend fun getCountByStationId(id: String) = dao.getCountByStationId(id)
    }
}

/*
 * Room DAO for the orders table and its order_location rows. It reads orders by local id or state,
 * records state changes with their timestamps, picks the rows that still need uploading, and
 * merges server copies into local rows. Many writes build an UPDATE at runtime by appending
 * "column = ?," pieces and bind values, then replace the last comma with the WHERE clause and run
 * the result through updateRawQuery. getOrderStateInt ranks states so that merges and price
 * updates usually move an order forward only. Most local edits bump lastUpdatedTime, which
 * getRange compares against the lastSyncedTime that setSynced stores.
 */
package uz.unical.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityOrderLocation
import uz.unical.log.dLog
import uz.unical.log.makeLog
import uz.unical.log.print
import uz.unical.log.printLog

/**
 * Extends BaseDao, whose insert is what updateOrder calls when an order has no local row yet.
 */
@Dao
interface OrderDao : BaseDao<EntityOrder> {

    /**
     * These three lookups run the same query and differ only in how the row comes back; getOrder
     * is the one updateOrder uses, and the Flow variant re-emits whenever the orders table
     * changes.
     */
    @Query("Select * from orders Where localId = :id LIMIT 1")
    fun getOrder(id: String): EntityOrder?

    @Query("Select * from orders Where localId = :id LIMIT 1")
    fun getOrderByIdSuspend(id: String): EntityOrder?

    @Query("Select * from orders Where localId = :id LIMIT 1")
    fun getOrderInFlow(id: String): Flow<EntityOrder?>

    /**
     * The column selected is the one being matched, so this returns the given id itself when at
     * least one location row is stored for it.
     */
    @Query("Select orderId from order_location Where orderId= :localId LIMIT 1")
    fun getOrderId(localId: String): String

    /**
     * With IGNORE, an insert that conflicts with an existing row is dropped and the stored row
     * stays unchanged; insertIfNotExists behaves the same way.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrder(entityOrder: EntityOrder)

    /**
     * Returns null when no row has this id. updateOrderForNoDestination and updateOrderForSimple
     * use that null to return without writing.
     */
    @Query("Select state from orders Where localId = :id")
    fun getOrderState(id: String): String?

    @Query("UPDATE orders SET seenNewOrder = 1 WHERE state = 'searchingDrivers' AND seenNewOrder != 1")
    fun clearNewOrders()

    /**
     * Marks an order as seen only once it is older than maxDisplayTime, in the same units as
     * localCreatedAt. Example: time 100000 and localCreatedAt 40000 give 60000; with
     * maxDisplayTime 60000 that is not greater, so the order stays unseen.
     */
    @Query("UPDATE orders SET seenNewOrder = 1 WHERE state = 'searchingDrivers' AND seenNewOrder != 1 AND (:time - localCreatedAt) > :maxDisplayTime")
    fun clearNewOrders(time: Long, maxDisplayTime: Long)

    /**
     * Zeroing failed and lastErrorTime makes every row pass the retry condition in getRange again.
     */
    @Query("UPDATE orders SET failed = 0, lastErrorTime = 0 WHERE failed != 0")
    fun clearFailsCount()

    /**
     * Deletes every order but leaves order_location rows in place.
     */
    @Query("DELETE FROM orders")
    fun clear()

    /**
     * setOrderState calls this when the given state is null.
     */
    @Query("DELETE FROM orders WHERE localId = :id")
    fun deleteById(id: String)

    /**
     * lastUpdatedTime defaults to the moment of the call, so getRange treats the row as changed
     * until a matching setSynced.
     */
    @Query("UPDATE orders SET state = :state, lastUpdatedTime = :lastUpdatedTime WHERE localId = :id")
    fun updateOrderState(
        id: String,
        state: String,
        lastUpdatedTime: Long = System.currentTimeMillis()
    )

    /**
     * Returns the destination list as stored JSON text, which reachedPoint decodes.
     */
    @Query("SELECT d.destinationLocations FROM orders d WHERE d.localId = :localId")
    fun getDestinations(localId: String): String

    /**
     * The column name cannot be a bind argument, so it goes into the SQL text itself while the
     * values stay bound. Callers must pass a real column of orders; setOrderState passes only
     * fixed names.
     */
    fun setOrderStateTime(
        id: String,
        field: String,
        time: Long,
        lastUpdatedTime: Long = System.currentTimeMillis()
    ) {
        // Each call gets its own default lastUpdatedTime.
        updateRawQuery(
            SimpleSQLiteQuery(
                "UPDATE orders SET $field = ?, lastUpdatedTime = ? WHERE localId = ?",
                arrayOf(time, lastUpdatedTime, id)
            )
        )
    }

    // A null state means the order is gone, so the local row is removed
    fun setOrderState(id: String, state: String?, time: Long) {
        // The timestamp column is written before the state itself.
        if (state == null) {
            deleteById(id)
        } else {
            // "inProcess" with time -1 leaves inProcessAt untouched. Any state not listed here,
            // such as "created", sets no timestamp but still reaches updateOrderState.
            when (state) {
                "completed" -> setOrderStateTime(id, "completedAt", time)
                "inProcess" -> if (time != -1L) setOrderStateTime(id, "inProcessAt", time)
                "cancelled" -> setOrderStateTime(id, "cancelledAt", time)
                "driverAccepted" -> setOrderStateTime(id, "driverAcceptedAt", time)
                "driverArrived" -> setOrderStateTime(id, "driverArrivedAt", time)
                "waiting" -> setOrderStateTime(id, "waitingAt", time)
            }
            // This write sets lastUpdatedTime again from its own default, so the later of the two
            // values is the one stored.
            updateOrderState(id, state)
        }
    }

    /**
     * The join matches a place when its placeId appears anywhere in the destination JSON text.
     * Because the return type is one order, each emission is the newest unseen searchingDrivers
     * order with needDriver = 0, or null.
     */
    @Query("SELECT * FROM orders LEFT JOIN place ON orders.destinationLocations LIKE '%' || place.placeId || '%' WHERE orders.state = 'searchingDrivers' AND orders.needDriver = 0 AND orders.seenNewOrder != 1 ORDER BY orders.localCreatedAt DESC")
    fun getNewOrders(): Flow<EntityOrder?>

    /**
     * This query counts searchingDrivers as active and returns the oldest such order. The count
     * below leaves searchingDrivers out, so the two can disagree.
     */
    @Query("SELECT * FROM orders WHERE state = 'inProcess' OR state = 'waiting' OR state = 'driverAccepted' OR state = 'created' OR state = 'driverArrived' OR state = 'searchingDrivers' ORDER BY localCreatedAt ASC LIMIT 1")
    fun getActiveOrder(): EntityOrder?

    @Query("SELECT COUNT(localId) FROM orders WHERE state = 'inProcess' OR state = 'waiting' OR state = 'driverAccepted' OR state = 'created' OR state = 'driverArrived'")
    fun getActiveOrdersCount(): Int

    // Orders that still have changes to send to the server
    fun getRange(failedAttempts: Int = 3, currentTime: Long = System.currentTimeMillis(), limit: Int = 5): Flow<List<EntityOrder>> {
        // A row qualifies when it is not searchingDrivers, is not completed unless completed = 1
        // (set by makeCompletedFully), and has a local change or any stored location. AND binds
        // tighter than OR, so a pending card payment always passes the retry test. Otherwise
        // failed must be below failedAttempts, or at least 120000 ms must have passed since
        // lastErrorTime. Example: failed 3, lastErrorTime 1000000 and now 1100000 fail both tests.
        // currentTime is fixed when the query is built, so re-emissions of the Flow do not reopen
        // that window as time passes.
        return getOrderRange(
            SimpleSQLiteQuery(
                "SELECT o.* FROM orders o WHERE (o.state != 'completed' OR o.completed = 1) AND o.state != 'searchingDrivers' AND (o.lastUpdatedTime != o.lastSyncedTime OR (SELECT EXISTS(SELECT orderId FROM order_location WHERE orderId=o.localId LIMIT 1)!= 0)) AND (paymentType = 'card' AND paymentState = 'pending' OR o.failed < ? OR (? - lastErrorTime) >= 120000) ORDER BY o.localCreatedAt ASC LIMIT ?",
                arrayOf(failedAttempts, currentTime, limit)
            )
        )
    }

    /**
     * Deletes this order's rows whose time is at or below the time of the row at position limit in
     * the subquery's order; rows with time 0 or less always stay. If there are no more than limit
     * rows, the subquery yields NULL and nothing is deleted. Example: limit 5 with 3 rows removes
     * none.
     */
    @Query("DELETE FROM order_location WHERE orderId = :orderId AND time <= (SELECT time FROM order_location WHERE orderId = :orderId LIMIT 1 OFFSET :limit) AND time > 0")
    fun deleteLocations(orderId: String, limit: Int)

    /**
     * Returns the newest location by time, or null when the order has none.
     */
    @Query("SELECT * FROM order_location WHERE orderId = :orderId ORDER BY time DESC LIMIT 1")
    fun getLastLocation(orderId: String): EntityOrderLocation?

    // A raw query names no tables to Room: these are the tables getRange reads.
    @RawQuery(observedEntities = [EntityOrder::class, EntityOrderLocation::class])
    fun getOrderRange(query: SimpleSQLiteQuery): Flow<List<EntityOrder>>

    /**
     * Runs any statement built in this DAO. The other overloads with this name do different
     * things: the EntityOrder one merges an order, and the one taking a price list writes
     * localPriceDetails.
     */
    @RawQuery
    fun updateRawQuery(query: SimpleSQLiteQuery): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIfNotExists(entityOrder: EntityOrder)

    /**
     * Returns the oldest order in the given state, or null.
     */
    @Query("SELECT * FROM orders WHERE state = :state ORDER BY localCreatedAt ASC LIMIT 1")
    fun getOrderByState(state: String): EntityOrder?

    @Query("SELECT COUNT(localId) FROM orders WHERE stationId = :stationId")
    fun getCountByStationId(stationId: String): Int

    /**
     * Leaves lastUpdatedTime alone, so this change alone does not make getRange pick the row.
     */
    @Query("UPDATE orders SET price = :price WHERE localId = :orderId")
    fun setOrderPrice(orderId: String, price: Double)

    /**
     * A null comment, or a null or empty reason list, leaves the stored value untouched instead of
     * clearing it.
     */
    fun cancelOrder(
        id: String,
        comment: String?,
        cancelReasonIds: List<String>?,
        time: Long,
        lastUpdatedTime: Long = System.currentTimeMillis()
    ) {
        // The fixed part already ends with a comma, so each optional piece can append its own
        // trailing comma in the same way.
        val sql = StringBuilder("UPDATE orders SET state = 'cancelled', cancelledAt = ?, lastUpdatedTime = ?,")
        val bindArgs: MutableList<Any?> = arrayListOf(time, lastUpdatedTime)
        if (comment != null) {
            sql.append("driverCancelComment = ?,")
            bindArgs.add(comment)
        }
        if (!cancelReasonIds.isNullOrEmpty()) {
            sql.append("cancelReasonIds = ?,")
            // Reason ids are stored as JSON text.
            bindArgs.add(Json.encodeToString(cancelReasonIds))
        }
        // Swaps the final comma for the WHERE clause; the fixed part guarantees a comma is always
        // there.
        sql.replace(sql.length - 1, sql.length, " WHERE localId = ?")
        bindArgs.add(id)
        updateRawQuery(SimpleSQLiteQuery(sql.toString(), bindArgs.toTypedArray()))
    }

    /**
     * Sets the rating and its time together and bumps lastUpdatedTime so the rating is queued for
     * upload.
     */
    @Query("UPDATE orders SET driverRate = :rate, driverRatedAt = :time, lastUpdatedTime = :lastUpdatedTime WHERE localId = :id")
    fun setOrderRate(
        id: String,
        rate: Float,
        time: Long,
        lastUpdatedTime: Long = System.currentTimeMillis()
    )

    /**
     * This overload reads location rows, oldest first. With an id, dropping 4 characters removes
     * the trailing " AND" and keeps "WHERE orderId = ?". Without one, dropping 6 characters
     * removes "WHERE " so all orders are read. Either way " ORDER BY time ASC LIMIT ?" follows.
     */
    fun getRange(limit: Int, orderId: String?): List<EntityOrderLocation> {
        var sql = "SELECT * FROM order_location WHERE "
        val bindValues = ArrayList<Any>()
        if (orderId != null) {
            sql += "orderId = ? AND"
            bindValues.add(orderId)
            sql = sql.dropLast(4)
        } else
            sql = sql.dropLast(6)
        sql += " ORDER BY time ASC "
        sql += "LIMIT ?"
        bindValues.add(limit)
        return getOrderLocationRange(SimpleSQLiteQuery(sql, bindValues.ifEmpty { null }?.toTypedArray()))
    }

    @RawQuery
    fun getOrderLocationRange(query: SimpleSQLiteQuery): List<EntityOrderLocation>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addLocation(entityOrderLocation: EntityOrderLocation)

    /**
     * Feeds the retry test in getRange: rows with failed at or above the limit wait 120000 ms from
     * lastErrorTime.
     */
    @Query("Update orders Set failed = :count, lastErrorTime= :lastErrorTime where localId = :id")
    fun setFailsCount(id: String, count: Int, lastErrorTime: Long)

    companion object {
        // Logger used by updateOrder to record both rows and the built query.
        private val logB = makeLog("OrderDao")
    }

    /**
     * completed = 1 is what lets getRange still upload an order whose state is completed.
     */
    @Query("Update orders Set state = 'completed', completedAt = :lastUpdatedTime,lastUpdatedTime = :lastUpdatedTime, completed = 1 where localId = :id")
    fun makeCompletedFully(id: String, lastUpdatedTime: Long = System.currentTimeMillis())

    /**
     * Also clears the retry counters and sets localCreatedAt to 0, which sorts the row first
     * wherever orders are ordered by localCreatedAt. The row leaves getRange only when
     * lastSyncedTime equals lastUpdatedTime and no location rows remain.
     */
    @Query("Update orders Set syncState = 'syncedInstant', id = :id, lastSyncedTime = :lastSyncedTime, lastErrorTime = 0, failed = 0, localCreatedAt = 0 where localId = :localId")
    fun setSynced(id: String, localId: String, lastSyncedTime: Long)

    /**
     * Reading and rewriting the destinations in one transaction keeps another write from landing
     * in between.
     */
    @Transaction
    fun reachedPoint(localId: String, index: Int, lastUpdatedTime: Long = System.currentTimeMillis()) {
        // getDestinations returns a non-null String, so a row with no destinations must hold valid
        // JSON for this decode to work.
        val destinationLocations = Json.decodeFromString<List<EntityOrder.Location>>(getDestinations(localId))

        // An index at or past the end of the list writes nothing and leaves lastUpdatedTime
        // unchanged.
        if (index < destinationLocations.size) {
            destinationLocations[index].reached = true
            updateRawQuery(
                SimpleSQLiteQuery(
                    "UPDATE orders SET destinationLocations = ?, lastUpdatedTime = ? WHERE localId = ?", arrayOf(
                        Json.encodeToString(destinationLocations),
                        lastUpdatedTime, localId,
                    )
                )
            )
        }
    }

    /**
     * Applies all merges in one transaction, so observers see the whole batch at once.
     */
    @Transaction
    fun refreshActiveOrders(items: List<EntityOrder>) {
        items.forEach(::updateOrder)
    }

    /**
     * Public entry to the private merge in updateOrder.
     */
    fun updateRawQuery(newOrder: EntityOrder) {
        updateOrder(newOrder)
    }

    /**
     * Merges a server copy into the local row. State-linked fields follow only when the state
     * advances. Most other fields are written only when they differ. unstablePriceDetails and
     * destinationLocations are always written, and so is priceDetails for simple orders.
     */
    private fun updateOrder(newOrder: EntityOrder) {
        val localOrder = getOrder(newOrder.localId)

        val log = logB.start("updateOrder")
        log.dLog("localOrder", localOrder)
        log.dLog("newOrder", newOrder)

        // A missing local row takes the server copy as it is.
        if (localOrder == null)
            insert(newOrder)
        else {
            val query = StringBuilder("UPDATE orders SET ")
            val queryParams = ArrayList<Any?>()

            val localStateInt = getOrderStateInt(localOrder.state)
            val newStateInt = getOrderStateInt(newOrder.state)
            // The state must rank higher, and waiting (6) may not replace inProcess (5). Example:
            // local driverArrived (4) and new inProcess (5) advance, but local inProcess with new
            // waiting is skipped. cancelled and other unranked states get 8, so they override
            // anything below and are never replaced.
            if (localStateInt != newStateInt && localStateInt < newStateInt && ((newStateInt == 6 && localStateInt != 5) || newStateInt != 6)) {
                query.append("state = ?,")
                queryParams.add(newOrder.state)
                if (localOrder.completedAt != newOrder.completedAt) {
                    query.append("completedAt = ?,")
                    queryParams.add(newOrder.completedAt)
                }
                if (localOrder.cancelledAt != newOrder.cancelledAt) {
                    query.append("cancelledAt = ?,")
                    queryParams.add(newOrder.cancelledAt)
                }
                // -1 stands for no value from the server, so it never overwrites a stored time;
                // driverRatedAt below follows the same rule.
                if (newOrder.driverAcceptedAt != -1L && localOrder.driverAcceptedAt != newOrder.driverAcceptedAt) {
                    query.append("driverAcceptedAt = ?,")
                    queryParams.add(newOrder.driverAcceptedAt)
                }
                // The rating and its comment are copied only along with a new driverRatedAt.
                if (newOrder.driverRatedAt != -1L && localOrder.driverRatedAt != newOrder.driverRatedAt) {
                    query.append("driverRatedAt = ?,")
                    queryParams.add(newOrder.driverRatedAt)
                    if (localOrder.driverRate != newOrder.driverRate) {
                        query.append("driverRate = ?,")
                        queryParams.add(newOrder.driverRate)
                    }
                    if (localOrder.driverRateComment != newOrder.driverRateComment) {
                        query.append("driverRateComment = ?,")
                        queryParams.add(newOrder.driverRateComment)
                    }
                }
                if (localOrder.driverCancelComment != newOrder.driverCancelComment) {
                    query.append("driverCancelComment = ?,")
                    queryParams.add(newOrder.driverCancelComment)
                }
                if (localOrder.adminCancelComment != newOrder.adminCancelComment) {
                    query.append("adminCancelComment = ?,")
                    queryParams.add(newOrder.adminCancelComment)
                }
                if (localOrder.userCancelComment != newOrder.userCancelComment) {
                    query.append("userCancelComment = ?,")
                    queryParams.add(newOrder.userCancelComment)
                }
                if (localOrder.cancelReasonIds != newOrder.cancelReasonIds) {
                    query.append("cancelReasonIds = ?,")
                    queryParams.add(Json.encodeToString(newOrder.cancelReasonIds))
                }
            }

            if (localOrder.unstablePrice != newOrder.unstablePrice) {
                query.append("unstablePrice = ?,")
                queryParams.add(newOrder.unstablePrice)
            }

            // Price, distance and priceDetails follow the server only for orders whose local type
            // is simple.
            if (localOrder.type == "simple") {
                if (localOrder.price != newOrder.price) {
                    query.append("price = ?,")
                    queryParams.add(newOrder.price)
                }
                if (localOrder.distance != newOrder.distance) {
                    query.append("distance = ?,")
                    queryParams.add(newOrder.distance)
                }

                // priceDetails is always rewritten. Local "waiting" and "start" entries are kept,
                // and every other entry comes from the server. Example: local [start, waiting,
                // fare] and server [start, fare2, bonus] give [start, waiting, fare2, bonus].
                query.append("priceDetails = ?,")
                // Copying into a new ArrayList keeps the removals below from touching localOrder's
                // own list.
                val priceDetails = ArrayList(localOrder.priceDetails)
                val mPrices = priceDetails.iterator()
                while (mPrices.hasNext()) {
                    val price = mPrices.next()
                    if (price.type != "waiting" && price.type != "start") {
                        mPrices.remove()
                    }
                }
                newOrder.priceDetails.forEach {
                    if (it.type != "waiting" && it.type != "start") {
                        priceDetails.add(it)
                    }
                }
                queryParams.add(Json.encodeToString(priceDetails))
            }

            // Always written, so the SET list is never empty and always ends with the comma that
            // is replaced below.
            query.append("unstablePriceDetails = ?,")
            queryParams.add(Json.encodeToString(newOrder.unstablePriceDetails))

            if (localOrder.sourceLocationLongitude != newOrder.sourceLocationLongitude) {
                query.append("sourceLocationLongitude = ?,")
                queryParams.add(newOrder.sourceLocationLongitude)
            }
            if (localOrder.sourceLocationLatitude != newOrder.sourceLocationLatitude) {
                query.append("sourceLocationLatitude = ?,")
                queryParams.add(newOrder.sourceLocationLatitude)
            }
            if (localOrder.sourceLocationName != newOrder.sourceLocationName) {
                query.append("sourceLocationName = ?,")
                queryParams.add(newOrder.sourceLocationName)
            }

            // An empty server list clears destinations, and an empty local list takes the
            // server's. Otherwise the server list is stored with reached flags carried over by id
            // from the local copy, so points marked by reachedPoint survive. Server points with no
            // local match keep their own flag.
            if (newOrder.destinationLocations.isEmpty()) {
                query.append("destinationLocations = ?,")
                queryParams.add(Json.encodeToString(emptyList<EntityOrder.Location>()))
            } else if (localOrder.destinationLocations.isEmpty()) {
                query.append("destinationLocations = ?,")
                queryParams.add(Json.encodeToString(newOrder.destinationLocations))
            } else {
                val locations = HashMap<String, EntityOrder.Location>(localOrder.destinationLocations.size)
                localOrder.destinationLocations.forEach {
                    locations[it.id] = it
                }

                newOrder.destinationLocations.forEach {
                    // This changes the Location objects inside newOrder itself.
                    locations[it.id]?.let { location -> it.reached = location.reached }
                }
                query.append("destinationLocations = ?,")
                queryParams.add(Json.encodeToString(newOrder.destinationLocations))
            }

            if (localOrder.driverShare != newOrder.driverShare) {
                query.append("driverShare = ?,")
                queryParams.add(newOrder.driverShare)
            }
            if (localOrder.useBalance != newOrder.useBalance) {
                query.append("useBalance = ?,")
                queryParams.add(newOrder.useBalance)
            }
            if (localOrder.dontCallMe != newOrder.dontCallMe) {
                query.append("dontCallMe = ?,")
                queryParams.add(newOrder.dontCallMe)
            }
            if (localOrder.additionalFeatures != newOrder.additionalFeatures) {
                query.append("additionalFeatures = ?,")
                queryParams.add(Json.encodeToString(newOrder.additionalFeatures))
            }
            if (localOrder.userBalance != newOrder.userBalance) {
                query.append("userBalance = ?,")
                queryParams.add(newOrder.userBalance)
            }
            if (localOrder.userPenaltyAmount != newOrder.userPenaltyAmount) {
                query.append("userPenaltyAmount = ?,")
                queryParams.add(newOrder.userPenaltyAmount)
            }
            if (localOrder.userDiscountType != newOrder.userDiscountType) {
                query.append("userDiscountType = ?,")
                queryParams.add(newOrder.userDiscountType)
            }
            if (localOrder.userDiscount != newOrder.userDiscount) {
                query.append("userDiscount = ?,")
                queryParams.add(newOrder.userDiscount)
            }
            if (localOrder.userFirstName != newOrder.userFirstName) {
                query.append("userFirstName = ?,")
                queryParams.add(newOrder.userFirstName)
            }
            if (localOrder.userLastName != newOrder.userLastName) {
                query.append("userLastName = ?,")
                queryParams.add(newOrder.userLastName)
            }
            if (localOrder.userPhoneNumber != newOrder.userPhoneNumber) {
                query.append("userPhoneNumber = ?,")
                queryParams.add(newOrder.userPhoneNumber)
            }

            if (localOrder.someonePhoneNumber != newOrder.someonePhoneNumber) {
                query.append("someonePhoneNumber = ?,")
                queryParams.add(newOrder.someonePhoneNumber)
            }

            if (localOrder.driverDistance != newOrder.driverDistance) {
                query.append("driverDistance = ?,")
                queryParams.add(newOrder.driverDistance)
            }
            if (localOrder.driverDuration != newOrder.driverDuration) {
                query.append("driverDuration = ?,")
                queryParams.add(newOrder.driverDuration)
            }

            if (localOrder.comment != newOrder.comment) {
                query.append("comment = ?,")
                queryParams.add(newOrder.comment)
            }


            // Swaps the final comma for the WHERE clause.
            query.replace(query.length - 1, query.length, " WHERE localId = ?")
            queryParams.add(localOrder.localId)

            log.print("query", query)
            log.print("queryArgs", queryParams)
            log.printLog()
            updateRawQuery(SimpleSQLiteQuery(query.toString(), queryParams.toTypedArray()))
        }
    }

    /**
     * Ranks states for the forward-only checks. noDrivers ranks 2, and every unlisted state,
     * cancelled included, ranks 8.
     */
    private fun getOrderStateInt(state: String): Int {
        return when (state) {
            "created" -> 0
            "searchingDrivers" -> 1
            "noDrivers" -> 2
            "driverAccepted" -> 3
            "driverArrived" -> 4
            "inProcess" -> 5
            "waiting" -> 6
            "completed" -> 7
            else -> 8
        }
    }

    @Query("Select EXISTS(Select 1 from orders Where localId=:id LIMIT 1)")
    fun isExists(id: String): Boolean

    /**
     * Leaves lastUpdatedTime alone. A card payment left pending still makes getRange ignore the
     * failure limit for that row.
     */
    @Query("UPDATE orders SET paymentType = :paymentType, paymentState = :paymentState WHERE localId = :id")
    fun updateOrderPayment(id: String, paymentType: String, paymentState: String)

    @Query("UPDATE orders SET acceptanceNotified = 1 WHERE localId = :id")
    fun acceptanceNotified(id: String)

    /**
     * Unlike the overload that merges an order, this one writes only localPriceDetails and
     * lastUpdatedTime.
     */
    @Query("UPDATE orders SET localPriceDetails = :priceDetails, lastUpdatedTime = :lastUpdatedTime WHERE localId = :id")
    fun updateRawQuery(id: String, priceDetails: List<EntityOrder.PriceDetail>, lastUpdatedTime: Long = System.currentTimeMillis())

    /**
     * Running in a transaction keeps the state read and the write together. The price, distance,
     * waiting and city columns are always written, and state is added only when it passes the rank
     * check.
     */
    @Transaction
    fun updateOrderForNoDestination(
        id: String,
        state: String,
        lastCityId: String?,
        totalPrice: Double,
        totalPurePrice: Double,
        totalDistance: Double,
        waitingAt: Long,
        waitingPrice: Double,
        priceDetails: List<EntityOrder.PriceDetail>,
        lastUpdatedTime: Long = System.currentTimeMillis()
    ) {
        val query = StringBuilder("UPDATE orders SET lastCityId = ?,price = ?,purePrice = ?,distance = ?,waitingAt = ?,waitingPrice = ?,priceDetails = ?,")
        val args = arrayListOf<Any?>(
            lastCityId,
            totalPrice,
            totalPurePrice,
            totalDistance,
            waitingAt,
            waitingPrice,
            Json.encodeToString(priceDetails)
        )
        val newStateInt = getOrderStateInt(state)
        // Returns without writing anything if the order has no row.
        val localStateInt = getOrderStateInt(getOrderState(id) ?: return)
        // A higher rank advances the state, and so does waiting (6) back to inProcess (5), which
        // updateOrder refuses. Example: local waiting with new inProcess is written, but local
        // completed (7) with new inProcess is kept.
        if (newStateInt != localStateInt && (newStateInt > localStateInt || (localStateInt == 6 && newStateInt == 5))) {
            query.append("state = ?,")
            args.add(state)
        }
        // Resets failed so getRange can send the row again at once; lastErrorTime is left as it
        // was.
        query.append("failed = 0, lastUpdatedTime = ? WHERE localId = ?")
        args.add(lastUpdatedTime)
        args.add(id)

        updateRawQuery(SimpleSQLiteQuery(query.toString(), args.toTypedArray()))
    }

    /**
     * Same flow as updateOrderForNoDestination, with localPriceDetails added and distance written
     * only when forceUpdate is true.
     */
    @Transaction
    fun updateOrderForSimple(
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
        lastUpdatedTime: Long = System.currentTimeMillis()
    ) {
        val query = StringBuilder("UPDATE orders SET lastCityId = ?,price = ?,purePrice = ?,waitingAt = ?,waitingPrice = ?,priceDetails = ?,localPriceDetails = ?,")
        val args = arrayListOf<Any?>(
            lastCityId,
            totalPrice,
            totalPurePrice,
            waitingAt,
            waitingPrice,
            Json.encodeToString(priceDetails),
            Json.encodeToString(localPriceDetails)
        )
        if (forceUpdate) {
            query.append("distance = ?,")
            args.add(totalDistance)
        }
        val newStateInt = getOrderStateInt(state)
        // Returns without writing anything if the order has no row, even when forceUpdate is set.
        val localStateInt = getOrderStateInt(getOrderState(id) ?: return)
        if (newStateInt != localStateInt && (newStateInt > localStateInt || (localStateInt == 6 && newStateInt == 5))) {
            query.append("state = ?,")
            args.add(state)
        }
        query.append("failed = 0, lastUpdatedTime = ? WHERE localId = ?")
        args.add(lastUpdatedTime)
        args.add(id)
        updateRawQuery(SimpleSQLiteQuery(query.toString(), args.toTypedArray()))
    }


}

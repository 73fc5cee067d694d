/*
 * Receives Firebase Cloud Messaging pushes for the driver app and routes each one by its "key"
 * data entry to a branch that decodes the "params" JSON. Depending on the key, a branch updates
 * the local database, the datastore or in-memory global state, and may post a system notification.
 * A refreshed token is forwarded to serviceRepository. Background work runs in throwaway
 * CoroutineScopes built on per-purpose SupervisorJob contexts that share one exception handler,
 * and onDestroy cancels all of them. A few branches block the callback with runBlocking instead.
 * Notifications come either from DriverNotificationManager or from the private createNotification,
 * which can fetch an image with Glide.
 */
package uz.unical.taxi.app.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.navigation.NavDeepLinkBuilder
import com.ailnor.core.Application
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.take
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import javax.inject.Inject
import uz.unical.core.utils.Config
import uz.unical.core.utils.GlobalState
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.surroundWithDoubleQuotes
import uz.unical.database.source.CityDBSource
import uz.unical.database.source.NewsDBSource
import uz.unical.database.source.OrderDBSource
import uz.unical.database.source.PlanDBSource
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.enums.order.SenderEnum
import uz.unical.domain.data.enums.profile.SubmitImageState
import uz.unical.domain.data.ui.order.toEntity
import uz.unical.domain.data.ui.order.toMessage
import uz.unical.domain.data.ui.profile.photo.toDriverState
import uz.unical.domain.data.ui.toTable
import uz.unical.domain.repository.ServiceRepository
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.formatToLongDate
import uz.unical.log.logTimMinutes
import uz.unical.log.makeLog
import uz.unical.log.print
import uz.unical.log.printLog
import uz.unical.network.data.NewsResponse
import uz.unical.network.data.NotificationResponse
import uz.unical.network.data.OrderResponse
import uz.unical.network.data.order.response.MessageResponse
import uz.unical.network.data.profile.response.DriverStateResponse
import uz.unical.network.source.CitySource
import uz.unical.network.source.PlanSource
import uz.unical.network.source.order.OrderSource
import uz.unical.network.source.profile.ProfileSource
import uz.unical.profile.ui.notification.NewsFragmentArgs
import uz.unical.taxi.app.ui.FragmentChatArgs
import uz.unical.umid.core.R as Rcore

@AndroidEntryPoint(FirebaseMessagingService::class)
class FCM : Hilt_FCM() {

    @Inject
    lateinit var datastoreSource: DatastoreSource

    @Inject
    lateinit var orderSource: OrderSource

    @Inject
    lateinit var profileSource: ProfileSource

    @Inject
    lateinit var orderDBSource: OrderDBSource

    @Inject
    lateinit var newsDBSource: NewsDBSource

    @Inject
    lateinit var cityDBSource: CityDBSource

    @Inject
    lateinit var citySource: CitySource

    @Inject
    lateinit var planSource: PlanSource

    @Inject
    lateinit var planDBSource: PlanDBSource

    @Inject
    lateinit var serviceRepository: ServiceRepository

    /**
     * Built directly rather than injected; it builds the chat, car-photo and licence
     * notifications, while news and balance notifications go through the private
     * createNotification.
     */
    private val driverNotificationManager = DriverNotificationManager()

    /**
     * Channel ids handed to createNotification. On Android O and later the notification is bound
     * to the channel with this id; on older releases the id is ignored. The chat and photo
     * branches use the literal "channel_order" instead.
     */
    companion object {
        const val LOG_CHANNEL_ID = "log_channel"
        const val NEWS_CHANNEL_ID = "channel_news"
        const val NOTIFICATION_CHANNEL_ID = "notificaton_channel"
    }

    /**
     * Each call builds a fresh scope, but all of them share fcmTokenJob, so onDestroy cancels any
     * token upload still in flight.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        CoroutineScope(fcmTokenJob + Dispatchers.Default).launch {
            serviceRepository.setFCMToken(token)
        }
    }

    /**
     * Rebuilt at the start of every onMessageReceived call to open mainScreen with no arguments.
     * Only the car-photo and licence branches read it; the newsAdded branch declares its own local
     * pendingIntent that shadows this field.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * The whole dispatch sits in one try/catch. A malformed payload (a missing JSON field, or a
     * body the decoder rejects) is printed and the message is dropped. Failures inside launched
     * coroutines never reach this catch; they go to exceptionHandler. A key that matches no
     * branch, including a missing one, does nothing.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        pendingIntent = NavDeepLinkBuilder(this)
            .setGraph(uz.unical.navigation.R.navigation.umid_driver_nav_graph)
            .setDestination(uz.unical.umid.core.R.id.mainScreen)
            .setArguments(null)
            .createPendingIntent()
        try {
            message.data.let { data ->
                Log.e("FCM", data.toString())
                // Each branch compares this key with the surroundWithDoubleQuotes result for an
                // event name.
                val key = data["key"]
                when (key) {
                    surroundWithDoubleQuotes("newMessage") -> {
                        data["params"]?.let { params ->
                            val newMessageResponse = decoder.decodeFromString<MessageResponse>(
                                JSONObject(params).getString("data")
                            )
                            val messageLog = newMessageResponse.toMessage()
                            // Keeps only messages that are not older than the one already held.
                            // For example, a stored receiveTime of 1000 ms and an incoming 900 ms
                            // means the incoming message is dropped with no notification; equal
                            // times pass. A missing time counts as 0.
                            if ((DomainState.newMessage.value?.receiveTime?.timeInMillis()
                                    ?: 0L) > (messageLog.receiveTime?.timeInMillis() ?: 0L)
                            ) {
                                // A non-local return: it leaves onMessageReceived entirely, not
                                // just the let block.
                                return
                            }
                            DomainState.newMessage.value = messageLog
                            // Only messages whose sender is EMPLOYEE raise the persisted
                            // has-new-message flag; the notification below is posted for every
                            // sender.
                            if (messageLog.sender == SenderEnum.EMPLOYEE) {
                                CoroutineScope(hasNewMessageJob + Dispatchers.Default).launch {
                                    serviceRepository.setHasNewMessage(true)
                                }
                            }
                            val notificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            messageLog.run {
                                // The tap target is the chat screen for this message's order. When
                                // orderId is null, the text "null" is passed as the argument.
                                val notification = driverNotificationManager.createNotification(
                                    context = this@FCM,
                                    title = user?.firstName ?: "",
                                    message = text ?: "",
                                    channelId = "channel_order",
                                    pendingIntent = NavDeepLinkBuilder(this@FCM)
                                        .setGraph(uz.unical.navigation.R.navigation.umid_driver_nav_graph)
                                        .setDestination(uz.unical.taxi.app.R.id.chatScreen)
                                        .setArguments(
                                            FragmentChatArgs(orderId ?: "null").toBundle()
                                        )
                                        .createPendingIntent(),
                                )

                                // Notification id 1 is shared with the car-photo and licence
                                // notifications, so each of these replaces whichever of the others
                                // is currently shown.
                                notificationManager.notify(1, notification)
                            }
                        }
                    }

                    // Only a "cancelled" state has an effect. When params is absent the safe call
                    // yields null, the comparison fails and nothing happens.
                    surroundWithDoubleQuotes("changedOrder") -> {
                        val orderChangedResponse =
                            data["params"]?.let { JSONObject(it).getJSONObject("data") }

                        if (orderChangedResponse?.getString("state") == "cancelled") {
                            // runBlocking holds the callback until the order row is deleted.
                            runBlocking {
                                orderDBSource.deleteById(orderChangedResponse.getString("orderId"))
                            }
                        }
                    }

                    // Decodes the order, converts it to an entity and hands it to saveUpdatedOrder
                    // together with the raw response. The callback blocks until that finishes.
                    surroundWithDoubleQuotes("updatedOrder") -> {
                        data["params"]?.let {
                            val json = JSONObject(it)
                            val time = json.getString("time")
                            val response = decoder.decodeFromString<OrderResponse?>(
                                json.getString("data")
                            )
                            val order = response?.toEntity()
                            // The entity's time is replaced by the envelope's "time" field, parsed
                            // with formatToLongDate against TaxiUtils.server.
                            order?.time = formatToLongDate(time, TaxiUtils.server)

                            order?.let {
                                runBlocking {
                                    saveUpdatedOrder(
                                        order,
                                        this@FCM,
                                        response
                                    )
                                }
                            }
                        }
                    }

                    // Offers a new order to the driver only if it is fresh enough, the
                    // active-order limit allows it and no active order lacks an id. It then stores
                    // the order, shows it, and clears expired new orders once its display window
                    // ends.
                    surroundWithDoubleQuotes("newOrder") -> {
                        data["params"]?.let {
                            val json = JSONObject(it)
                            val time = json.getString("time")
                            val response = decoder.decodeFromString<OrderResponse?>(
                                json.getString("data")
                            )
                            val order = response?.toEntity()
                            order?.time = formatToLongDate(time, TaxiUtils.server)

                            order?.let {
                                "FCM::newOrder".makeLog().log("order", order)
                                // No dispatcher is given, so this runs on Dispatchers.Default.
                                // newOrderJob ties the coroutine, and its child below, to
                                // onDestroy.
                                CoroutineScope(newOrderJob).launch {
                                    // take(1).last() reads the current value of each flow. A null
                                    // value falls back to 10000 ms for the minimum and 20000 ms
                                    // for the maximum.
                                    val (minDisplayTime, maxDisplayTime) = datastoreSource.orderDisplayTime.let {
                                        val min = it.first.take(1).last() ?: 10000L
                                        val max = it.second.take(1).last() ?: 20000L
                                        min to max
                                    }

                                    // The time left in the display window: the order's age is
                                    // subtracted from maxDisplayTime. For example, an order
                                    // stamped 5000 ms ago with a max of 20000 gives 15000 ms.
                                    val displayTime = order.time - System.currentTimeMillis() +
                                            maxDisplayTime
                                    val maxOrdersCount = datastoreSource.driverMaxActiveOrders
                                        .take(1)
                                        .last()

                                    val activeOrdersCount = orderDBSource.getActiveOrdersCount()

                                    "FCM::newOrder::${order.id}::details"
                                        .makeLog()
                                        .start()
                                        .print("minDisplayTime", minDisplayTime.logTimMinutes())
                                        .print("maxDisplayTime", maxDisplayTime.logTimMinutes())
                                        .print("displayTime", displayTime.logTimMinutes())
                                        .print("maxOrderCount", maxOrdersCount)
                                        .print("activeOrdersCount", activeOrdersCount)
                                        .printLog()

                                    // The order is dropped if too little of its window is left.
                                    // With a min of 10000 and a max of 20000, an order 12000 ms
                                    // old has 8000 ms left and is skipped.
                                    if (displayTime < minDisplayTime) {
                                        return@launch
                                    }

                                    // The limit is treated as full when reached. A limit of 3 with
                                    // 3 active orders drops the offer.
                                    if (maxOrdersCount <= activeOrdersCount) {
                                        return@launch
                                    }

                                    val activeOrder = orderDBSource.getActiveOrder()
                                    // The offer is also dropped when an active order exists but
                                    // its id is null. When no active order exists, the offer goes
                                    // ahead.
                                    if (activeOrder != null && activeOrder.id == null) return@launch

                                    // The order is written to the database before its details are
                                    // shown, so whatever showOrderDetails reads can already find
                                    // it.
                                    orderDBSource.insertIfNotExists(order)
                                    "FCM::newOrder::${order.id}::details::showed".printLog()

                                    // This child runs on IO at the same time as the delay below,
                                    // so showing the details does not postpone the countdown.
                                    launch(Dispatchers.IO) {
                                        showOrderDetails(
                                            context = this@FCM,
                                            order = order
                                        )
                                    }

                                    // Suspends for the remaining window, e.g. 15000 ms. If
                                    // onDestroy cancels newOrderJob during this wait,
                                    // clearNewOrders is never reached.
                                    delay(displayTime)
                                    "FCM::newOrder::${order.id}::details::removed".printLog()

                                    // The cleanup receives the current time and the maximum
                                    // window, not this order's id.
                                    orderDBSource.clearNewOrders(
                                        time = System.currentTimeMillis(),
                                        maxDisplayTime = maxDisplayTime
                                    )
                                }
                            }
                        }
                    }

                    // Only the ACCEPTED and REJECTED car-photo states post a notification; every
                    // other state is ignored.
                    surroundWithDoubleQuotes("driverCarPhotoStateChange") -> {
                        data["params"]?.let { jsonString ->
                            val json = JSONObject(jsonString)
                            val response = decoder.decodeFromString<DriverStateResponse>(
                                json.getString("data")
                            )
                            val driverStateLog = response.toDriverState()

                            val notificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                            when (driverStateLog.carPhotoState) {
                                SubmitImageState.ACCEPTED -> {
                                    // pendingIntent is passed by position in the slot that the
                                    // chat branch names pendingIntent, so tapping the notification
                                    // opens mainScreen.
                                    notificationManager.notify(
                                        1,
                                        driverNotificationManager.createNotification(
                                            context = this,
                                            title = getString(uz.unical.umid.core.R.string.car),
                                            message = getString(uz.unical.umid.core.R.string.car_photos_accepted),
                                            channelId = "channel_order",
                                            pendingIntent,
                                        )
                                    )
                                }

                                SubmitImageState.REJECTED -> {
                                    notificationManager.notify(
                                        1,
                                        driverNotificationManager.createNotification(
                                            context = this,
                                            title = getString(uz.unical.umid.core.R.string.car),
                                            message = getString(uz.unical.umid.core.R.string.car_photos_rejected),
                                            channelId = "channel_order",
                                            pendingIntent,
                                        )
                                    )
                                }

                                else -> {}
                            }
                        }
                    }

                    // Same handling as the car-photo branch, but driven by licensePhotoState and
                    // using the licence strings.
                    surroundWithDoubleQuotes("driverLicenseStateChange") -> {
                        data["params"]?.let { jsonString ->
                            val json = JSONObject(jsonString)
                            val response = decoder.decodeFromString<DriverStateResponse>(
                                json.getString("data")
                            )
                            val driverStateLog = response.toDriverState()

                            val notificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                            when (driverStateLog.licensePhotoState) {
                                SubmitImageState.ACCEPTED -> {
                                    notificationManager.notify(
                                        1,
                                        driverNotificationManager.createNotification(
                                            context = this,
                                            title = getString(Rcore.string.licence),
                                            message = getString(Rcore.string.licence_photos_accepted),
                                            channelId = "channel_order",
                                            pendingIntent,
                                        )
                                    )
                                }

                                SubmitImageState.REJECTED -> {
                                    notificationManager.notify(
                                        1,
                                        driverNotificationManager.createNotification(
                                            context = this,
                                            title = getString(Rcore.string.licence),
                                            message = getString(Rcore.string.licence_photos_rejected),
                                            channelId = "channel_order",
                                            pendingIntent,
                                        )
                                    )
                                }

                                else -> {}
                            }
                        }
                    }

                    // Reads orderId and price straight from the JSON without the decoder. A
                    // missing field throws JSONException, which the outer catch swallows.
                    surroundWithDoubleQuotes("updatedOrderPrice") -> {
                        data["params"]?.let { jsonString ->
                            val json = JSONObject(jsonString).getJSONObject("data")
                            val orderId = json.getString("orderId")
                            val newPrice = json.getDouble("price")

                            // The price update runs on priceJob with Dispatchers.Default, so the
                            // callback does not wait for it.
                            CoroutineScope(priceJob + Dispatchers.Default).launch {
                                updateOrderPrice(
                                    orderId = orderId,
                                    context = this@FCM,
                                    newPrice = newPrice,
                                )
                            }
                        }
                    }

                    // Applies a pending-orders count only if its server timestamp is strictly
                    // newer than the last one applied. For example, with 1000 stored, a push
                    // stamped 900 or 1000 is ignored, while 1100 is applied and becomes the new
                    // mark.
                    surroundWithDoubleQuotes("pendingOrders") -> {
                        data["params"]?.let { jsonString ->
                            val json = JSONObject(jsonString)
                            val time = formatToLongDate(json.getString("time"), TaxiUtils.server)
                            if (time > GlobalState.lastPendingOrderUpdate) {
                                // The mark is advanced before the count is read. If "data" or
                                // "pendingOrders" is missing, the timestamp has still moved
                                // forward.
                                GlobalState.lastPendingOrderUpdate = time
                                val pendingOrdersCount =
                                    json.getJSONObject("data").getInt("pendingOrders")
                                GlobalState.pendingOrdersCount.value = pendingOrdersCount
                                // Mirrors the in-memory count into the datastore as a Long,
                                // blocking until the write completes.
                                runBlocking {
                                    datastoreSource.setPendingOrdersCount(pendingOrdersCount.toLong())
                                }
                            }
                        }
                    }

                    // Fetches cities using the stored cityUpdatedAt value and inserts the
                    // converted entities. This branch does not write cityUpdatedAt itself.
                    surroundWithDoubleQuotes("cityUpdated") -> {
                        CoroutineScope(dataUpdateJob + Dispatchers.IO).launch {
                            val cityUpdatedAt = datastoreSource.cityUpdatedAt
                                .take(1)
                                .last()
                            val response = citySource.getAll(cityUpdatedAt).data.map { it.toEntity() }
                            cityDBSource.insert(response)
                        }
                    }

                    surroundWithDoubleQuotes("tariffUpdated") -> {
                        CoroutineScope(dataUpdateJob + Dispatchers.IO).launch {
                            // Plans are marked deleted only after the fetch, so if getAll throws,
                            // the stored plans stay in use.
                            val response = planSource.getAll().data
                            planDBSource.markAllDeleted()
                            // Each plan's cities become rows tagged with that plan's id; a plan
                            // with two cities yields two rows carrying its id.
                            val newCities = response
                                .flatMap { plan -> plan.cities.map { it.toEntity(plan.id) } }
                            val plans = response.map { it.toEntity() }

                            // Plans are inserted before their city rows.
                            planDBSource.insert(plans)
                            planDBSource.insertCities(newCities)
                        }
                    }

                    surroundWithDoubleQuotes("newsAdded") -> {
                        data["params"]?.let { jsonString ->
                            val json = JSONObject(jsonString)
                            val response = decoder.decodeFromString<NewsResponse>(
                                json.getString("data")
                            )

                            // The news row is stored on IO, concurrently with the notification
                            // code below. Because the insert is launched first, the early return
                            // for disabled notifications does not stop it.
                            CoroutineScope(notificationJob + Dispatchers.IO).launch {
                                newsDBSource.insert(listOf(response.toTable()))
                            }

                            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            // areNotificationsEnabled exists only from API 24 (N), hence the
                            // version check. On older releases the notification is always
                            // attempted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                && !notificationManager.areNotificationsEnabled()
                            ) {
                                return
                            }

                            val pendingIntent = NavDeepLinkBuilder(Application.context)
                                .setGraph(uz.unical.navigation.R.navigation.umid_driver_nav_graph)
                                .setDestination(uz.unical.profile.R.id.newsFragment)
                                .setArguments(NewsFragmentArgs(response.id).toBundle())
                                .createPendingIntent()

                            // Using incrementalId as the notification id gives each news item its
                            // own notification instead of replacing the previous one. The image
                            // path is made absolute with Config.BASE_URL.
                            notificationManager.notify(
                                response.incrementalId,
                                createNotification(
                                    context = Application.context,
                                    title = response.title,
                                    message = response.content,
                                    channelId = NEWS_CHANNEL_ID,
                                    pendingIntent = pendingIntent,
                                    autoCancel = true,
                                    imageLink = response.image?.let { Config.BASE_URL + it },
                                )
                            )
                        }
                    }

                    // Fetches the server settings, then applies them to in-memory TaxiUtils first
                    // and the datastore second.
                    surroundWithDoubleQuotes("settings") -> {
                        CoroutineScope(dataUpdateJob + Dispatchers.IO).launch {
                            val response = profileSource.getSettings().data

                            TaxiUtils.CURRENCY.value = response.currency
                            TaxiUtils.updateSettings(
                                roundPrice = response.roundPrice,
                                filterEnabled = response.filterEnabled,
                                showDetailedSummary = response.showDetailedSummary,
                            )
                            datastoreSource.updateSettings(
                                roundPrice = response.roundPrice,
                                driverMaxActiveOrders = response.driverMaxActiveOrders,
                                orderMinDisplayDuration = (response.orderMinDisplayDuration * 1000).toLong(),
                                orderMaxDisplayDuration = (response.orderMaxDisplayDuration * 1000).toLong(),
                                destinationRadius = response.destinationRadius,
                                filterControl = response.filterControlEnabled,
                                filterEnabled = response.filterEnabled,
                                showDetailedSummary = response.showDetailedSummary,
                            )
                            datastoreSource.setCurrency(response.currency)
                        }
                    }

                    // Only the "balanceFilled" type posts a notification; every other type is
                    // decoded and then ignored.
                    surroundWithDoubleQuotes("notificationAdded") -> {
                        data["params"]?.let { jsonString ->
                            val json = JSONObject(jsonString)
                            val response = decoder.decodeFromString<NotificationResponse>(
                                json.getString("data")
                            )
                            when (response.type) {
                                "balanceFilled" -> {
                                    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                        && !notificationManager.areNotificationsEnabled()
                                    ) {
                                        return
                                    }

                                    // There is no pendingIntent, so tapping only dismisses the
                                    // notification (autoCancel). isHtml is false, so the amount
                                    // text is shown literally rather than parsed as HTML.
                                    notificationManager.notify(
                                        response.incrementalId,
                                        createNotification(
                                            context = Application.context,
                                            title = getString(Rcore.string.balance),
                                            message = "${getString(Rcore.string.balance_credited)} ${response.transaction?.amount?.moneyFormat()} ${TaxiUtils.CURRENCY.value}",
                                            channelId = NOTIFICATION_CHANNEL_ID,
                                            pendingIntent = null,
                                            autoCancel = true,
                                            isHtml = false,
                                        )
                                    )
                                }

                                else -> {

                                }
                            }
                        }
                    }

                    // Runs clearFailsCount on IO without waiting for it.
                    surroundWithDoubleQuotes("sync") -> {
                        CoroutineScope(notificationJob + Dispatchers.IO).launch {
                            orderDBSource.clearFailsCount()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Only printed: the message is not retried, and work done before the exception stays
            // applied.
            ex.printStackTrace()
        }
    }

    /**
     * Builds a notification whose text is parsed as legacy-mode HTML unless isHtml is false; for
     * example "<b>5</b>" shows a bold 5. The two branches differ only in the builder constructor:
     * the channel-aware one from O onward, and the channel-less one before it, where channelId is
     * ignored. When imageLink is set, Glide's submit().get() blocks the calling thread until the
     * bitmap loads. If the load fails, get() throws, the exception reaches onMessageReceived's
     * catch and nothing is posted. The bitmap fills the expanded picture, and bigLargeIcon(null)
     * hides the small thumbnail while expanded.
     */
    private fun createNotification(
        context: Context,
        title: String,
        message: String,
        channelId: String,
        autoCancel: Boolean,
        pendingIntent: PendingIntent?,
        imageLink: String? = null,
        isHtml: Boolean = true
    ): Notification {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(
                    if (isHtml) HtmlCompat.fromHtml(
                        message,
                        FROM_HTML_MODE_LEGACY,
                        null,
                        null,
                    ) else message
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(autoCancel)
                .setSmallIcon(Config.NOTIFICATION_ICON)

            imageLink?.let {
                val futureBitmap: FutureTarget<Bitmap> =
                    Glide.with(context).asBitmap().load(imageLink).submit();
                val bitmap: Bitmap = futureBitmap.get()
                builder.setLargeIcon(bitmap)
                builder.setStyle(
                    NotificationCompat
                        .BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as Bitmap?)
                )
            }

            builder.build()
        } else {
            val builder = NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(
                    if (isHtml) HtmlCompat.fromHtml(
                        message,
                        FROM_HTML_MODE_LEGACY,
                        null,
                        null,
                    ) else message
                )
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent)
                .setSmallIcon(Config.NOTIFICATION_ICON)

            imageLink?.let {
                val futureBitmap: FutureTarget<Bitmap> = Glide.with(context)
                    .asBitmap()
                    .load(imageLink)
                    .submit();
                val bitmap: Bitmap = futureBitmap.get()
                builder.setLargeIcon(bitmap)
                builder.setStyle(
                    NotificationCompat
                        .BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as Bitmap?)
                )
            }

            builder.build()
        }
    }

    /**
     * Receives uncaught failures from every coroutine launched with one of the job contexts below
     * and only prints them.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * Each of these is a CoroutineContext combining a SupervisorJob and the handler, not a bare
     * Job. Under a SupervisorJob, one failed launch does not cancel its siblings. These properties
     * are initialised during construction, before any callback that uses them runs.
     */
    private val fcmTokenJob = SupervisorJob() + exceptionHandler

    private val priceJob = SupervisorJob() + exceptionHandler

    private val newOrderJob = SupervisorJob() + exceptionHandler

    private val hasNewMessageJob = SupervisorJob() + exceptionHandler

    private val notificationJob = SupervisorJob() + exceptionHandler

    private val dataUpdateJob = SupervisorJob() + exceptionHandler

    /**
     * Cancels the Job element of all six contexts. This stops pending work such as newOrder
     * countdowns, along with their showOrderDetails children.
     */
    override fun onDestroy() {
        fcmTokenJob.job.cancel()
        newOrderJob.job.cancel()
        priceJob.job.cancel()
        hasNewMessageJob.job.cancel()
        dataUpdateJob.job.cancel()
        notificationJob.job.cancel()
        super.onDestroy()
    }

    /**
     * Only used for decoding. ignoreUnknownKeys accepts payload fields that the response classes
     * do not declare. explicitNulls = false treats an absent nullable field as null. prettyPrint
     * affects encoding only. The opt-in is needed for explicitNulls.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private val decoder = Json {
        prettyPrint = true
        ignoreUnknownKeys = true
        explicitNulls = false
    }
}

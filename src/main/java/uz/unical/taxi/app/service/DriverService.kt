/*
 * Runs the driver's foreground service, started with a location-type notification. It forwards
 * throttled location updates to the repository and reacts to repository flows and socket callbacks
 * about orders, stations, chat messages and prices. onCreate sets up the popup window, media
 * players and the location listener, then collect() starts every subscription in lifecycleScope,
 * so all of them end when the service is destroyed. The collector objects receive the service
 * itself. shutDown and onDestroy both go through destroyService, which detaches the listener,
 * closes the popup, disconnects the socket and releases the players.
 */
package uz.unical.taxi.app.service

import androidx.lifecycle.LifecycleService
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkBuilder
import com.ailnor.core.AndroidUtilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mad.location.manager.lib.Interfaces.LocationServiceInterface
import uz.unical.core.utils.Config
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.enums.order.SenderEnum
import uz.unical.domain.data.ui.order.Station
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.repository.ServiceRepository
import uz.unical.domain.repository.SyncRepository
import uz.unical.domain.utils.Connection
import uz.unical.domain.utils.DomainState
import uz.unical.log.LogBuilder
import uz.unical.log.dLog
import uz.unical.log.print
import uz.unical.log.printLog
import uz.unical.taxi.app.Application
import uz.unical.taxi.app.TaxiLocationManager
import uz.unical.taxi.app.ui.FragmentChatArgs
import uz.unical.taxi.app.ui.dialogs.PopupOrder

/**
 * Hilt generates Hilt_DriverService on top of LifecycleService, which provides the lifecycleScope
 * and the LiveData observe(this) calls used below.
 */
@AndroidEntryPoint(LifecycleService::class)
class DriverService : Hilt_DriverService() {

    /**
     * Hilt fills this during super.onCreate(), so it is usable only after that call returns.
     */
    @Inject
    lateinit var repository: ServiceRepository

    @Inject
    lateinit var syncRepository: SyncRepository

    private val driverNotificationManager = DriverNotificationManager()
    /**
     * Assigned in onCreate only after startForeground. The isActive setter reads it, so setting
     * isActive before onCreate has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var notificationManager: NotificationManager
    /**
     * The tap action for the status and order notifications and the popup. It is rebuilt on every
     * start command and after send() reports it canceled.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * Each assignment reposts notification id 2, the foreground one, so its title and body switch
     * between the online texts and the active-order texts.
     */
    var isActive = false
        set(value) {
            field = value
            notificationManager.notify(
                2, createNotification()
            )
        }

    /**
     * Starts as BUSY, so listenNewOrder drops incoming orders until the local state flow supplies
     * another state.
     */
    var driverLocalState: DriverLocalState? = DriverLocalState.BUSY
    var currentUIOrder: UIOrder? = null
    var canVibrate = false
    var stations = listOf<Station>()
    var nextLocation: uz.unical.domain.data.ui.order.Location? = null

    var window: PopupOrder? = null
    val selectedStation = MutableStateFlow<Station?>(null)
    var newOrderMediaPlayer: MediaPlayer? = null
    internal var orderCanceledMediaPlayer: MediaPlayer? = null
    /**
     * Replaced on every non-null location; the previous job is cancelled first, so only one
     * delayed restart is pending at a time.
     */
    private var locationReRequestJob: Job? = null
    /**
     * Cancelled and relaunched on each connection state change, so at most one checkSocket
     * coroutine runs.
     */
    private var socketCheckJob: Job? = null
    internal val logB = LogBuilder("DriverService")
    /**
     * Time when the last coordinate send finished; updateLastLocation subtracts it to get the
     * remaining wait.
     */
    private var requestedAt: Long = System.currentTimeMillis()
    /**
     * True while a coordinate send is pending in updateLastLocation.
     */
    internal var blocked = false
    /**
     * Newest location that arrived while blocked; a later one overwrites it, so only the latest is
     * sent.
     */
    private var lastLocation: Location? = null

    /**
     * Bound clients in the same process get the service instance directly through LocalBinder.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return LocalBinder()
    }

    inner class LocalBinder : Binder() {
        val service: DriverService
            get() = this@DriverService
    }

    /**
     * Repeats the foreground call on every start so the service stays in the foreground with
     * notification id 2. On API 29 and later it passes the location type.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        pendingIntent = createPendingIntent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) startForeground(
            2,
            createNotification(),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        )
        else startForeground(
            2,
            createNotification()
        )
        ServicesHelper.bindService(this)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Deep link into the main screen of the driver navigation graph, with no arguments.
     */
    private fun createPendingIntent() = NavDeepLinkBuilder(this)
        .setGraph(uz.unical.navigation.R.navigation.umid_driver_nav_graph)
        .setDestination(uz.unical.umid.core.R.id.mainScreen)
        .setArguments(null)
        .createPendingIntent()

    override fun onCreate() {
        super.onCreate()
        // Must be built before createNotification so the first foreground notification already has
        // its tap action.
        pendingIntent = createPendingIntent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) startForeground(
            2,
            createNotification(),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        )
        else startForeground(
            2,
            createNotification()
        )
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        AndroidUtilities.onAction(
            102, 1002
        )
        syncRepository.syncOrders(true)
        // Looping, so the new-order sound keeps playing until something pauses it, for example the
        // cancellation handler in collect().
        newOrderMediaPlayer = MediaPlayer.create(this, Config.NEW_ORDER_SOUND)
        newOrderMediaPlayer?.isLooping = true
        window = PopupOrder.getInstance(applicationContext)
        // Debounces popup clicks: a click within 2500 ms of the previous one is ignored. With
        // clickedAt at 10_000, a click at 11_200 (diff 1200) is dropped and one at 12_600
        // proceeds. A null clickedAt counts as 0, so the first click passes.
        window?.onClicked = onClicked@{
            if (System.currentTimeMillis() - (window?.clickedAt
                    ?: 0L) < 2500
            ) return@onClicked
            window?.clickedAt = System.currentTimeMillis()
            window?.hideMessage()
            try {
                pendingIntent?.send()
            } catch (ex: PendingIntent.CanceledException) {
                // The click that hit the canceled intent opens nothing; only later clicks use the
                // rebuilt intent.
                pendingIntent = createPendingIntent()
            }


        }
        // Removing before adding guards against registering the same listener twice. The listener
        // property is initialised during construction, so it already exists here.
        TaxiLocationManager.removeInterface(locationChangeListener)
        TaxiLocationManager.addInterface(locationChangeListener)
        collect()
    }

    /**
     * With isActive true the texts are online / can accept orders; with false they are not online
     * / you have an active order.
     */
    private fun createNotification(): Notification {
        val activeStateTitle =
            if (isActive) getString(uz.unical.umid.core.R.string.you_are_online)
            else getString(uz.unical.umid.core.R.string.you_are_not_online)
        val activeStateBody =
            if (isActive) getString(uz.unical.umid.core.R.string.can_accept_orders)
            else getString(uz.unical.umid.core.R.string.you_have_active_order)


        return driverNotificationManager.createNotification(
            context = this,
            title = activeStateTitle,
            message = activeStateBody,
            channelId = "channel_driver",
            pendingIntent = pendingIntent,
        )
    }


    /**
     * Restarts the location manager from a reset state, then starts every subscription. Each
     * coroutine lives in lifecycleScope and is cancelled in onDestroy.
     */
    private fun collect() {
        printLog("DriverService::onCreate")
        TaxiLocationManager.stop()
        TaxiLocationManager.reset()
        TaxiLocationManager.start()
        Connection.state.observe(this) {
            printLog("DriverService::connection::$it")
            socketCheckJob?.cancel()
            socketCheckJob = lifecycleScope.launch(Dispatchers.IO) { checkSocket() }
        }
        lifecycleScope.launch { repository.canVibrate().collect(VibrateCollector(this@DriverService)) }
        lifecycleScope.launch { repository.getLocalDriverState().collect(DriverLocalStateCollector(this@DriverService)) }

        lifecycleScope.launch { repository.getStations().collect(StationsCollector(this@DriverService)) }
        lifecycleScope.launch {
            repository.getNextPointLatLong().collect(LocationCollector(this@DriverService))
        }
        lifecycleScope.launch(Dispatchers.IO) {
            repository.getCurrentOrderInFlow().collect(OrderCollector(this@DriverService))
        }
        lifecycleScope.launch {
            repository.getNewOrderFromDatabase().collect(NewOrderSoundCollector(this@DriverService))
        }
        // Callback based; each price change runs listenPriceChanged in its own IO coroutine, so
        // callbacks are not blocked.
        repository.listenPriceChanged { orderId, price ->
            lifecycleScope.launch(Dispatchers.IO) {
                listenPriceChanged(price, orderId)
            }
        }
        lifecycleScope.launch {
            repository.listenNewOrder { order ->
                logB.log("listenNewOrder", order)
                // While BUSY a new order is ignored completely: no notification, no sound and no
                // refresh.
                if (driverLocalState == DriverLocalState.BUSY) return@listenNewOrder

                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Uses a fixed id, so a newer order's notification replaces the previous one
                // rather than stacking.
                notificationManager.notify(
                    DriverNotificationManager.NEW_ORDER_NOTIFICATION_ID,
                    driverNotificationManager.createNotification(
                        context = this@DriverService,
                        title = getString(uz.unical.umid.core.R.string.new_order),
                        message = order?.sourceLocation?.name ?: "",
                        channelId = "channel_order",
                        pendingIntent = pendingIntent,
                    ),
                )

                // Sound and refresh run in separate coroutines, so neither waits for the other.
                lifecycleScope.launch { playNewOrderAlert(this@DriverService, order) }
                lifecycleScope.launch { refreshOrders(this@DriverService) }

            }
        }

        lifecycleScope.launch {
            repository.listenOrder { order ->
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Only cancellations are handled; orders in any other state pass through with no
                // effect.
                if (order?.state == OrderState.CANCELLED) {
                    // The previous cancellation player is released before a new one is created, so
                    // repeated cancellations do not pile up players. The looping new-order player
                    // is only paused because it is reused.
                    orderCanceledMediaPlayer?.run {
                        if (isPlaying) pause()
                        release()
                    }
                    newOrderMediaPlayer?.run {
                        if (isPlaying) pause()
                    }
                    val context = (applicationContext as Application).configurationContext
                    orderCanceledMediaPlayer =
                        MediaPlayer.create(context, uz.unical.taxi.app.R.raw.order_canceled)
                    orderCanceledMediaPlayer?.start()
                    // Id 1 is shared with chat message notifications, so a cancellation and a
                    // message replace each other.
                    notificationManager.notify(
                        1,
                        driverNotificationManager.createNotification(
                            context = this@DriverService,
                            title = order?.state?.name ?: "",
                            message = order?.sourceLocation?.name ?: "",
                            channelId = "channel_order",
                            pendingIntent = pendingIntent,
                        )
                    )
                }
            }
        }
        lifecycleScope.launch {
            repository.listenNewMessage { message ->
                val currentMessage = DomainState.newMessage.value
                // A missing receive time counts as 0. With a shown message at 5000 and an incoming
                // one at 4000 the incoming is dropped; equal times pass.
                val currentMillis = currentMessage?.receiveTime?.timeInMillis() ?: 0L
                val messageMillis = message?.receiveTime?.timeInMillis() ?: 0L
                // Ignore messages older than the one already shown
                if (currentMillis > messageMillis) return@listenNewMessage
                DomainState.newMessage.value = message
                // Only messages whose sender is EMPLOYEE trigger markNewMessage.
                if (message?.sender == SenderEnum.EMPLOYEE) lifecycleScope.launch(Dispatchers.IO) {
                    markNewMessage()
                }
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(
                    1,
                    driverNotificationManager.createNotification(
                        context = this@DriverService,
                        title = message?.user?.firstName ?: "",
                        message = message?.text ?: "",
                        channelId = "channel_order",
                        pendingIntent = NavDeepLinkBuilder(this@DriverService)
                            .setGraph(uz.unical.navigation.R.navigation.umid_driver_nav_graph)
                            .setDestination(uz.unical.taxi.app.R.id.chatScreen)
                            .setArguments(
                                FragmentChatArgs(
                                    orderId = message?.orderId ?: "null",
                                ).toBundle()
                            ).createPendingIntent()
                    )
                )
            }

        }

        lifecycleScope.launch {
            MainModuleState.isMainFragmentVisible().collect(WindowVisibilityCollector(this@DriverService))
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // Consecutive stations with the same id, including null followed by null, count as
            // unchanged, so the join collector sees only id changes.
            selectedStation.distinctUntilChanged { old, new -> old?.id == new?.id }
                .collect(StationJoinCollector(this@DriverService))
        }
        lifecycleScope.launch(Dispatchers.IO) {
            collectUnauthorizedListener()
        }
    }

    // Sends at most one coordinate per ~2.1 s; a location arriving meanwhile is kept and sent next
    internal fun updateLastLocation(location: Location) {
        // Example: requestedAt = 10_000 and a call at 11_000 waits 2145 − 1000 = 1145 ms. If more
        // than 2145 ms have passed the delay is negative and delay() returns at once.
        if (blocked) lastLocation = location
        else {
            blocked = true
            lifecycleScope.launch(Dispatchers.IO) {
                delay(2145 - (System.currentTimeMillis() - requestedAt))
                repository.setLastCoordinate(location)
                // Stamped after the send finishes, so the next interval is measured from the end
                // of this send.
                requestedAt = System.currentTimeMillis()
                // Back on Main, a stored location is handed to unblockAndUpdateLastLocation with
                // blocked still true; with none stored, blocked is cleared so the next call sends
                // directly.
                withContext(Dispatchers.Main) {
                    if (lastLocation != null) {
                        val location = lastLocation!!
                        lastLocation = null
                        lifecycleScope.launch(Dispatchers.Main) {
                            unblockAndUpdateLastLocation(location)
                        }
                    } else blocked = false
                }
            }
        }

    }


    /**
     * Created during construction, before onCreate registers it with TaxiLocationManager.
     */
    private val locationChangeListener = object : LocationServiceInterface {
        override fun locationChanged(location: Location?) {
            printLog(logB.start("locationChanged").dLog("location", location))
            location?.let {
                // Each non-null location cancels and relaunches the restart job, so
                // delayedLocationRestart only proceeds after a gap with no new locations. Null
                // locations neither reset the timer nor get handled.
                locationReRequestJob?.cancel()
                locationReRequestJob =
                    lifecycleScope.launch(Dispatchers.IO) { delayedLocationRestart() }
                handleLocationChanged(lifecycleScope, it)

            }
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val logB = logB.start("onTaskRemoved")
        // Unless the root intent carries byUser = true, the service schedules its own restart.
        if ((rootIntent == null) || (!rootIntent.getBooleanExtra(
                "byUser",
                false
            ))
        ) {
            val intent = Intent(
                applicationContext,
                this::class.java
            )
            // One-shot, immutable service intent with request code 1 that starts this same class
            // again.
            val service = PendingIntent.getService(
                applicationContext,
                1,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            )
            val alarm =
                applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
            logB.print("alarm's been set")
            // RTC_WAKEUP fires one second later even if the device is asleep.
            alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, service)
        }
        printLog(logB)
        super.onTaskRemoved(rootIntent)
    }


    // Not named destroy: the framework classes the build compiles against declare a destroy().
    internal fun shutDown() {
        destroyService()
        // STOP_FOREGROUND_REMOVE exists from API 24 on, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
        ServicesHelper.unbindAndStopService(this)
    }

    /**
     * Reached from both shutDown and onDestroy, so it can run twice. Nulling the window and
     * players turns those steps into no-ops the second time.
     */
    private fun destroyService() {
        TaxiLocationManager.removeInterface(locationChangeListener)
        window?.close()
        window = null
        syncRepository.cancelServiceJobs()
        AndroidUtilities.onAction(
            102,
            1003
        )

        repository.disconnectSocket()
        try {
            // The new-order player is paused only while playing and then released; any exception
            // from these calls is swallowed.
            newOrderMediaPlayer?.run { if (isPlaying) pause() }
            newOrderMediaPlayer?.release()
            newOrderMediaPlayer = null
            orderCanceledMediaPlayer?.pause()
            orderCanceledMediaPlayer?.release()
            orderCanceledMediaPlayer = null
        } catch (_: Exception) {
        }
    }

    override fun onDestroy() {
        printLog("DriverService::onDestroy")
        destroyService()
        super.onDestroy()
    }

    companion object {
        const val ProximityLocationIntentKey = "uz.unical.taxi.app.service.AlertOnProximityReceiver"
    }
}

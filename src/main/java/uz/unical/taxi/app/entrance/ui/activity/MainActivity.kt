/*
 * Hosts the app's navigation graph and handles device-wide concerns around it. Before the UI is
 * built it applies night mode and the stored locale. It then feeds a NavController to the
 * Navigator, mirrors network and GPS status into GlobalState, and schedules a periodic log upload.
 * Location fixes from TaxiLocationManager pass through the listenLocationChanges gate, which
 * action 102 messages toggle, and are throttled in updateLastLocation before
 * viewModel.sendLocation. onResume starts helper coroutines on lifecycleScope, onStop runs
 * stopTask, and onDestroy detaches listeners and releases the acceptance player.
 */
package uz.unical.taxi.app.entrance.ui.activity

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.ailnor.core.ActionListener
import com.ailnor.core.AndroidUtilities
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mad.location.manager.lib.Interfaces.LocationServiceInterface
import uz.unical.core.PreferenceManager
import uz.unical.core.ui.base.BaseActivity
import uz.unical.core.utils.Config
import uz.unical.core.utils.GlobalState
import uz.unical.core.utils.Snack
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.isGPSOn
import uz.unical.core.utils.showSnackbar
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.utils.Connection
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.log.makeLog
import uz.unical.log.printLog
import uz.unical.navigation.Direction
import uz.unical.navigation.NavigableDirection
import uz.unical.navigation.Navigator
import uz.unical.network.source.profile.ProfileSource
import uz.unical.taxi.app.Application
import uz.unical.taxi.app.LogWorker
import uz.unical.taxi.app.R
import uz.unical.taxi.app.TaxiLocationManager
import uz.unical.taxi.app.service.DriverService

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity(), NavigableDirection, ActionListener, Snack {

    private var navController: NavController? = null
    private val navigator = Navigator()

    /**
     * Time of the last location upload. It starts at creation time, so the first upload also waits
     * until three seconds after the activity was created.
     */
    private var requestedAt = System.currentTimeMillis()

    internal val viewModel: MainActivityViewModel by viewModels()

    /**
     * Holds only the newest fix that arrived while an upload was pending; any earlier pending fix
     * is overwritten and never sent.
     */
    private var lastLocation: Location? = null
    /**
     * True while an upload coroutine is in flight; while it is set, new fixes are parked in
     * lastLocation instead of starting another upload.
     */
    internal var blocked = false
    internal var stateListenerJob: Job? = null
    internal var acceptanceMediaPlayer: MediaPlayer? = null
    internal var acceptanceNotified = false

    internal var currentOrderId: String? = null

    /**
     * Gates locationChangeListener; it is false while DriverService is running, per onAction and
     * startLocationUpdates.
     */
    private var listenLocationChanges = true

    /**
     * Null fixes are ignored. A non-null fix is stored in DomainState.lastLocation at once, so
     * that value stays current even when the upload itself is deferred by the throttle.
     */
    private val locationChangeListener = LocationServiceInterface {
        if (listenLocationChanges) {
            makeLog("MainActivity::locationChangeListener").log("location", it)
            if (it != null) {
                DomainState.lastLocation = it
                updateLastLocation(it)
            }
        }
    }

    @Inject
    lateinit var dataStore: DatastoreSource

    @Inject
    lateinit var profileSource: ProfileSource

    @Inject
    lateinit var tokenRunnable: Runnable
    private lateinit var updateResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    override fun onCreate(savedInstanceState: Bundle?) {
        printLog("MainActivity::onCreate")
        // Night mode is read before super.onCreate and setContentView, so TaxiUtils.nightMode is
        // already set when the layout is inflated; with follow-system it comes from the night bits
        // of the current uiMode.
        val mode: Int = AppCompatDelegate.getDefaultNightMode()
        if (mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            TaxiUtils.nightMode =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) == Configuration.UI_MODE_NIGHT_YES
        } else TaxiUtils.nightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Throws if fragment_container is not a NavHostFragment; the Navigator needs the
        // controller before any navigate call.
        navController = (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        navigator.setNavController(navController!!)
        listenInternetConnectivity()
        listenGpsConnectivity()
        viewModel.syncOrders()
        AndroidUtilities.addActionListener(
            102, this
        )
        // Removing first keeps this activity's listener from being added to TaxiLocationManager
        // twice.
        TaxiLocationManager.removeInterface(locationChangeListener)
        TaxiLocationManager.addInterface(locationChangeListener)

        // With KEEP, an already enqueued "logWork" request is left as is, so each onCreate does
        // not restart the schedule. It runs every 15 minutes, in the last 5 minutes of each
        // period, and only with a network connection.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "logWork",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<LogWorker>(
                15L,
                TimeUnit.MINUTES,
                flexTimeInterval = 5L,
                flexTimeIntervalUnit = TimeUnit.MINUTES
            )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
        )

        val appUpdateManager = AppUpdateManagerFactory.create(this)

        // Once a flexible update finishes downloading, it is installed by calling completeUpdate.
        val updateListener: InstallStateUpdatedListener = object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager.completeUpdate()
                }
            }
        }
        // The launcher must be registered during onCreate, before the activity is started; the
        // update flow's result is not used.
        updateResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            }


        // The Play update check runs only while TaxiUtils.updateNotified is false; the success
        // listener sets it, so later creations skip the check.
        if(!TaxiUtils.updateNotified) {
            try {
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo

                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if(isDestroyed)return@addOnSuccessListener
                    TaxiUtils.updateNotified = true
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        if(appUpdateInfo.installStatus()==InstallStatus.INSTALLED)return@addOnSuccessListener
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            appUpdateManager.completeUpdate()
                        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING) {
                            // A download is already in progress
                        } else {
                            // Unregistering first keeps a single copy of the listener if this path
                            // runs again.
                            appUpdateManager.unregisterListener(updateListener)
                            appUpdateManager.registerListener(updateListener)
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                updateResultLauncher,
                                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE)
                                    .setAllowAssetPackDeletion(false).build()
                            )
                        }
                    }
                }
            }catch (e:Exception){
                // Update check failures are ignored
            }
        }
    }


    override fun unsubscribeTopics(agentId: String) {
        super.unsubscribeTopics(agentId)
        // Stops Firebase delivery for the shared "changes" topic and for the agent's own topic.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("changes")
        FirebaseMessaging.getInstance().unsubscribeFromTopic(agentId)
    }

    private fun listenGpsConnectivity() {
        // Seeds the current GPS state before the receiver starts, since a broadcast only arrives
        // on the next provider change.
        GlobalState.isGpsEnabled().value = this.isGPSOn()
        registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    if (intent.action!!
                            .matches(Regex(LocationManager.PROVIDERS_CHANGED_ACTION))
                    ) {
                        // The receiver runs on the main thread, so the handling is moved into a
                        // lifecycle-bound coroutine.
                        lifecycleScope.launch {
                            handleGpsSwitchState(this@MainActivity)
                        }
                    }
                }
            }, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
    }

    private fun listenInternetConnectivity() {
        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed.
        Connection.state.observe(this) {
            printLog("MainActivity::connection::${it}")
            GlobalState.isConnectedToNetwork().value = (it)
            // Sources and apps are re-sent only when the connection comes back while
            // stateListenerJob is active.
            if (it && stateListenerJob?.isActive == true) {
                viewModel.updateSources()
                viewModel.sendApps(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        printLog("MainActivity::onResume")
        // Each helper runs as its own child of one parent coroutine, so they progress concurrently
        // and are all cancelled with lifecycleScope.
        lifecycleScope.launch {
            launch {
                leavePushTopicsOnLogout(this@MainActivity)
            }
            launch {
                playAcceptanceSound(this@MainActivity)
            }
            launch {
                joinPushTopics(this@MainActivity)
            }
            launch {
                listenCurrentOrder(this@MainActivity)
            }
            launch {
                forwardLocationFixes(this@MainActivity)
            }
            launch {
                followStoredToken(this@MainActivity)
            }
            launch {
                loadServerSettings(this@MainActivity)
            }
            launch {
                sendSourcesAndApps(this@MainActivity)
            }
        }
    }

    override fun onAction(action: Int, vararg data: Any?) {
        when (action) {
            // 1002 (DriverService started) stops forwarding fixes; 1003 (it stops) turns them
            // back on.
            1002 -> {
                listenLocationChanges = false
            }
            // Sent while the service is still running, so its running state is not asked here.
            1003 -> listenLocationChanges = true
        }
    }

    internal fun updateLastLocation(location: Location) {
        // Example: a fix at 1.2 s after the last upload starts an upload delayed 1.8 s, and fixes
        // arriving meanwhile only replace lastLocation. If more than 3 s have passed, the negative
        // delay returns at once.
        if (blocked) lastLocation = location
        else {
            blocked = true
            lifecycleScope.launch(Dispatchers.IO) {
                // Keeps at least three seconds between location uploads
                delay(3000 - (System.currentTimeMillis() - requestedAt))
                viewModel.sendLocation(location)
                requestedAt = System.currentTimeMillis()
                // A parked fix is handed back on the main thread while blocked stays true, so the
                // chain continues; blocked is cleared only when no fix is waiting.
                if (lastLocation != null) {
                    val temp = lastLocation!!
                    lastLocation = null
                    lifecycleScope.launch(Dispatchers.Main) {
                        updateLastLocationTask(this@MainActivity, temp)
                    }
                } else {
                    blocked = false
                }
            }
        }
    }

    internal fun startLocationUpdates() {
        // Fixes are forwarded from here only when DriverService is not running.
        listenLocationChanges = !isMyServiceRunning(DriverService::class.java)
    }

    override fun onStop() {
        super.onStop()
        printLog("MainActivity::onStop")
        lifecycleScope.launch {
            stopTask()
        }
    }

    private fun popSnackBarForCompleteUpdate() {

    }

    /**
     * Matches running services by class name against the given class.
     */
    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    override fun navigate(direction: Direction, args: Any?) =
        navigator.navigate(direction, args)

    override fun navigate(deeplink: Uri, navOptions: NavOptions?) =
        navigator.navigate(deeplink, navOptions)

    override fun showSnack(
        message: String,
        duration: Int,
        level: SnackLevels,
        view: View?,
        small: Boolean,
        onTouch: () -> Unit
    ) =
        this.showSnackbar(message, duration, level, view, small, onTouch)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls then return the newest intent instead of the one that first
        // launched the activity.
        setIntent(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // On the main screen, back closes the activity instead of popping the back stack; on
        // Android 10 finishAfterTransition is used, otherwise finish.
        if (this.navController?.currentDestination?.id == uz.unical.umid.core.R.id.mainScreen) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
                this.finishAfterTransition()
            else this.finish()
        } else super.onBackPressed()
    }

    /**
     * Builds the base context from the stored "language" preference, falling back to the first
     * supported language or "en". The locale is set as the JVM default, as the locale list on API
     * 24 and up, and as the layout direction.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            newBase.resources?.configuration?.run {
                val context = newBase.applicationContext
                val preferencesManager = PreferenceManager[context]
                val locale = Locale(
                    preferencesManager.getString(
                        "language",
                        Config.SUPPORTED_LANG.firstOrNull()?.value ?: "en"
                    )!!
                )
                Locale.setDefault(locale)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val localeList = LocaleList(locale)
                    LocaleList.setDefault(localeList)
                    this.setLocales(localeList)
                }
                this.setLocale(locale)
                this.setLayoutDirection(locale)
                (newBase.applicationContext as Application).configurationContext = newBase
                    .createConfigurationContext(this)
                newBase.createConfigurationContext(this)

            },
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Display metrics are refreshed before super, so code reacting to the change sees the new
        // size.
        AndroidUtilities.checkDisplaySize(
            com.ailnor.core.Application.context,
            newConfig
        )
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        printLog("MainActivity::onDestroy")
        TaxiLocationManager.removeInterface(locationChangeListener)
        // Id 102 matches the registration in onCreate; the player is released and cleared so a
        // later playback has to create a new one.
        AndroidUtilities.removeActionListener(102, this)
        acceptanceMediaPlayer?.release()
        acceptanceMediaPlayer = null
    }
}

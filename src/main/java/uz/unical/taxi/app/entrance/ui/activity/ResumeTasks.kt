package uz.unical.taxi.app.entrance.ui.activity

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import uz.unical.core.utils.GlobalState
import uz.unical.core.utils.isGPSOn
import uz.unical.domain.utils.TaxiUtils
import uz.unical.network.di.NetworkModule

/**
 * Runs block until the activity drops below STARTED: the tasks started in onResume end with
 * onStop, so each resume starts them once.
 */
internal suspend fun MainActivity.whileStarted(block: suspend () -> Unit) = coroutineScope {
    val work = launch { block() }
    lifecycle.currentStateFlow.first { !it.isAtLeast(Lifecycle.State.STARTED) }
    work.cancel()
}

/** Location fixes are forwarded by the activity unless DriverService runs. */
internal fun forwardLocationFixes(activity: MainActivity) = activity.startLocationUpdates()

/**
 * Keeps the network layer's token equal to the stored one and reconnects the socket on a change;
 * the job is stateListenerJob, active while the activity is started.
 */
internal suspend fun followStoredToken(activity: MainActivity) = activity.whileStarted {
    activity.stateListenerJob = kotlin.coroutines.coroutineContext.job
    activity.dataStore.token.distinctUntilChanged().collect {
        NetworkModule.token = it
        activity.tokenRunnable.run()
    }
}

/** Reads the server's settings into TaxiUtils and the datastore. */
internal suspend fun loadServerSettings(activity: MainActivity) = withContext(Dispatchers.IO) {
    val response = runCatching { activity.profileSource.getSettings().data }.getOrNull()
        ?: return@withContext
    TaxiUtils.CURRENCY.value = response.currency
    TaxiUtils.updateSettings(response.roundPrice, response.filterEnabled, response.showDetailedSummary)
    activity.dataStore.updateSettings(
        roundPrice = response.roundPrice,
        driverMaxActiveOrders = response.driverMaxActiveOrders,
        orderMinDisplayDuration = (response.orderMinDisplayDuration * 1000).toLong(),
        orderMaxDisplayDuration = (response.orderMaxDisplayDuration * 1000).toLong(),
        destinationRadius = response.destinationRadius,
        filterControl = response.filterControlEnabled,
        filterEnabled = response.filterEnabled,
        showDetailedSummary = response.showDetailedSummary,
    )
    activity.dataStore.setCurrency(response.currency)
}

/** Cities and plans, and the installed apps, are sent up on each resume. */
internal fun sendSourcesAndApps(activity: MainActivity) {
    activity.viewModel.updateSources()
    activity.viewModel.sendApps(activity)
}

/** The GPS switch changed: GlobalState follows it. */
internal fun handleGpsSwitchState(activity: MainActivity) {
    GlobalState.isGpsEnabled().value = activity.isGPSOn()
}

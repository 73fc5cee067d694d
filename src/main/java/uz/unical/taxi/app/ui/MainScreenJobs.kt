package uz.unical.taxi.app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The eight collectors of MainScreen that run while its view is started (collectFlowJobs).
internal suspend fun MainScreen.runFlowJobs() = collectPendingOrders()

internal suspend fun MainScreen.runFlowJobsV2() = collectRouteUpdates()

internal suspend fun MainScreen.runFlowJobsV3() = collectStops()

internal suspend fun MainScreen.runFlowJobsV4() = collectUpdateState()

internal suspend fun MainScreen.runFlowJobsV5() = collectAvatar()

internal suspend fun MainScreen.runFlowJobsV6() = collectDriverState()

internal suspend fun MainScreen.runFlowJobsV7() = DriverStateObserver(this).run()

internal suspend fun MainScreen.runFlowJobsV8() = NewOrderObserver(this).run()

/** The block MainScreen.collectFlow repeats while started. */
internal fun collectFlowBlock(screen: MainScreen): suspend CoroutineScope.() -> Unit = {
    collectFlowJobs(screen)
}

/** What MainScreen starts on each resume, each in its own coroutine. */
internal fun MainScreen.onResumeBlock(): suspend CoroutineScope.() -> Unit = {
    onResumeV2()
    launch { ListenCurrentOrderAfterDelay(this@onResumeBlock).run() }
    launch { ListenNewOrderAfterDelay(this@onResumeBlock).run() }
    launch { GetMapTypeAfterDelay(this@onResumeBlock).run() }
    launch { ReadProfileAfterDelay(this@onResumeBlock).run() }
    launch { SocketStateWatcher(this@onResumeBlock).run() }
    launch { refresh() }
    sendAppsAndUpdateSources()
}

/*
 * Lets WorkManager create LogWorker with the sync repository and preferences it needs, matching
 * the worker by its class name.
 */
package uz.unical.taxi.app

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject
import uz.unical.core.PreferenceManager
import uz.unical.domain.repository.SyncRepository

/** Builds the app's workers with their dependencies; WorkManager gets it from Application. */
class MyWorkerFactory @Inject constructor(
    private val syncRepository: SyncRepository,
    private val preferenceManager: PreferenceManager
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        // Returning null for any other class name makes WorkManager fall back to its default
        // factory, which builds the worker by reflection.
        LogWorker::class.java.name ->
            LogWorker(appContext, workerParameters, syncRepository, preferenceManager)
        else -> null
    }
}

/*
 * Checks that the scheduled log work, built through the app's own worker factory as WorkManager
 * would build it, rotates the current log and uploads it together with an earlier failed log as
 * tar.xz archives. The companion starts the backend and sets the upload URL before Robolectric
 * creates the application. The test then registers a driver, starts MainActivity so that it
 * schedules "logWork", writes both logs and the failed list, runs the worker, and reads each
 * upload's archive entries back.
 */
package uz.unical.taxi.app.service

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.io.File
import java.util.concurrent.Executors
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.taxi.app.LogWorker
import uz.unical.taxi.app.service.ServiceHarness.app
import uz.unical.taxi.app.service.ServiceHarness.await
import uz.unical.taxi.app.service.ServiceHarness.backend

/** The log work MainActivity schedules rotates the grown log and uploads it, with an earlier failed one, compressed. */
@RunWith(RobolectricTestRunner::class)
class LogWorkerTest {

    @Test
    fun scheduledLogWorkUploadsTheCompressedLogs() {
        ServiceHarness.registerDriver("+998901110021")
        ServiceHarness.startApp()
        // single() fails unless MainActivity scheduled exactly one "logWork"; its id and tags go
        // into the worker parameters below.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("logWork").get().single()
        val logs = File(app.getExternalFilesDir(null), "logs").apply { mkdirs() }
        // The "log" preference numbers the current log file (1 when unset); the work is expected
        // to advance it.
        val id = app.preferences.getLong("log", 1L)
        // 160,000 lines of 13 characters come to about 2 MB, a grown log for the worker to rotate.
        File(logs, "$id.txt").appendText("fix accepted\n".repeat(160_000))
        File(logs, "0.txt").writeText("an earlier log whose upload failed")
        // The failed list holds id 0, so 0.txt is uploaded again.
        app.preferences.edit { putString("failed_logs", "0").apply() }

        // Run as WorkManager runs the scheduled work: made by the app's worker factory, then started.
        val executor = Executors.newSingleThreadExecutor()
        // An already completed future answers both the progress and the foreground updaters, so
        // any such call by the worker returns at once.
        val done = SettableFuture.create<Void>().apply { set(null) }
        val parameters = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), app.workerFactory, { _, _, _ -> done }, { _, _, _ -> done })
        // The factory's worker is used, with a reflective fallback; the !! fails the test if
        // neither builds one.
        val result = app.workerFactory.createWorkerWithDefaultFallback(app, LogWorker::class.java.name, parameters)!!.startWork()
        await("log work done", 60_000) { result.isDone }
        assertEquals(ListenableWorker.Result.success(), result.get())
        // One upload for the rotated log and one for the failed log.
        assertEquals(2, backend.api.uploads.size)

        // The current log comes first as log.txt; a 1000-line run is checked instead of the full 2
        // MB text.
        assertTrue(entries(backend.api.uploads[0]).getValue("log.txt").contains("fix accepted\n".repeat(1000)))
        assertEquals("an earlier log whose upload failed", entries(backend.api.uploads[1])["log_0.txt"])
        // Rotation moved the current id on by one.
        assertEquals(id + 1, app.preferences.getLong("log", 0L))
        // Awaited rather than asserted, so the preference may still be written after the result is
        // done.
        await("failed list cleared") { app.preferences.getString("failed_logs", null) == "" }
    }

    /** The tar.xz archive's entries by name. */
    private fun entries(archive: ByteArray) = TarArchiveInputStream(XZCompressorInputStream(archive.inputStream())).use { tar ->
        generateSequence { tar.nextEntry }.associate { it.name to tar.readBytes().decodeToString() }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            ServiceHarness.startBackend()
            // The log work's upload URL is read from this property.
            System.setProperty("driver.log_url", backend.baseUrl + "upload-api/")
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            ServiceHarness.stopBackend()
            System.clearProperty("driver.log_url")
        }
    }
}

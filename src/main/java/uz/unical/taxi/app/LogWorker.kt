/*
 * Runs as a foreground WorkManager job that first syncs orders and then uploads the app's text
 * logs. Once the current log reaches 2,000,000 bytes, the job moves logging to the next id, packs
 * the old file (tar.xz on API 26 and up, zip below) and uploads it through a Retrofit service that
 * is built on first use. Names that could not be uploaded are stored in preferences under
 * "failed_logs" as a comma-separated list. Each run retries them: packed archives are sent one by
 * one, and plain logs are packed together into one bunch archive.
 */
package uz.unical.taxi.app

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.xz.XZCompressorOutputStream
import retrofit2.Retrofit
import uz.unical.core.PreferenceManager
import uz.unical.core.utils.Config
import uz.unical.domain.repository.SyncRepository
import uz.unical.log.FileLog
import uz.unical.log.LogBuilder
import uz.unical.log.makeLog
import uz.unical.log.printLog

/**
 * The context and parameters come from WorkManager through assisted injection, while the
 * repository and preferences come from the Hilt graph.
 */
@HiltWorker
class LogWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val syncRepository: SyncRepository,
    private val preferenceManager: PreferenceManager
) : CoroutineWorker(context, workerParameters) {
    /**
     * Holds the byte count of the last read made by the two compress helpers, which overwrite it
     * on every loop pass.
     */
    private var len = 0
    /**
     * A 1 KB copy buffer shared by compressTar and compressZip, which use it one after the other.
     */
    private val byteArray = ByteArray(1024)

    /**
     * Built by provideService on its first call and then reused for every send made through this
     * worker instance.
     */
    private var service: UploadService? = null

    private fun createForegroundInfo(): ForegroundInfo {
        val notification = NotificationCompat.Builder(applicationContext, "log_channel")
            .setContentTitle("Sync")
            .setTicker("sync")
            .setOngoing(true)
            .setSmallIcon(Config.NOTIFICATION_ICON)
            .build()
        // From API 29 the notification is posted with the data-sync foreground type; older
        // versions take only the id and the notification.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ForegroundInfo(3454, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else
            ForegroundInfo(3454, notification)
    }

    /**
     * Builds the service once, with 10 s connect and read timeouts. The write timeout of 0 means
     * OkHttp sets no limit on it, so a long archive upload is not cut off while writing.
     */
    private fun provideService(): UploadService {
        if (service == null) {
            service = Retrofit
                .Builder()
                .baseUrl(Config.LOG_URL)
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(0, TimeUnit.MILLISECONDS)
                        .build()
                )
                .build()
                .create(UploadService::class.java)
        }
        return service!!
    }

    /**
     * The steps run in a fixed order: rotate and send the current log, retry the failed list, then
     * save the list. Caught errors are logged and still end in success, so WorkManager sees
     * success and failures live only in "failed_logs".
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        setForeground(createForegroundInfo())

        syncRepository.syncOrders()

        // Read the current log id
        val logId = preferenceManager.getLong("log", 1L)
        // A null or empty string gives an empty list. Each entry is either a plain log id such as
        // "5" or the base name of an archive in the cmprs folder.
        val failedLogsString = preferenceManager.getString("failed_logs", null)
        val failedLogsList = if (!failedLogsString.isNullOrEmpty()) failedLogsString.split(",").toMutableList() else mutableListOf()
        val driverId = preferenceManager.getString("driverId", null) ?: preferenceManager.getString("unique_id", "unknown")

        val ext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) "tar.xz" else "zip"

        try {
            // Without external storage the job returns here, before the failed list is written
            // back.
            val folder = applicationContext.getExternalFilesDir(null) ?: return@withContext Result.success()
            val parent = File(folder.absolutePath + "/logs")

            val dir = File(parent, "cmprs")
            if (!dir.exists()) {
                dir.mkdir()
            }
            var log: File? = null
            var compressedLog: File? = null
            var fileOS: FileOutputStream? = null
            var xzOs: XZCompressorOutputStream? = null
            var name = logId.toString()
            var tarOS: TarArchiveOutputStream? = null
            var zipOS: ZipOutputStream? = null
            var isCompressed = false
            var isSuccess = true
            try {
                log = File(parent, "$logId.txt")
                // Rotate the current log once it has grown past the size limit
                if (log.exists() && log.isFile && log.length() >= 2_000_000L) {
                    // isSuccess is cleared before the id is bumped, so an exception at any later
                    // step records this log as failed.
                    isSuccess = false
                    preferenceManager.edit { putLong("log", logId + 1).apply() }
                    FileLog.reset()
                    // For example, logId 7 gives "7__<formatted time>__<driverId>", and the
                    // archive is saved as that name plus ".tar.xz" or ".zip".
                    name = "${logId}__${LogBuilder.dateFormat.format(System.currentTimeMillis())}__$driverId"
                    compressedLog = File(dir, "$name.$ext")

                    if (!compressedLog.exists()) {
                        compressedLog.createNewFile()
                    }
                    fileOS = FileOutputStream(compressedLog)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        xzOs = XZCompressorOutputStream(fileOS)
                        tarOS = TarArchiveOutputStream(xzOs)
                        compressTar(tarOS, log)
                        // Closing the tar stream also finishes the xz stream below it, which
                        // completes the archive before it is sent.
                        tarOS.close()
                    } else {
                        zipOS = ZipOutputStream(fileOS)
                        compressZip(zipOS, log)
                        zipOS.close()
                    }
                    isCompressed = true
                    send(compressedLog)
                    isSuccess = true
                }
            } catch (e: Exception) {
                "LogWorker".makeLog().print("id", 1)
                e.printLog()
            } finally {
                tarOS?.close()
                xzOs?.close()
                zipOS?.close()
                fileOS?.close()
                // If packing succeeded, the text log is deleted and the archive is kept only when
                // the send failed. If packing failed, the partial archive is deleted and the text
                // file stays on disk.
                if (isCompressed) {
                    log?.delete()
                    if (isSuccess) {
                        compressedLog?.delete()
                    }
                } else {
                    compressedLog?.delete()
                }
                if (!isSuccess) {
                    // Remember the log so that it is retried on the next run
                    failedLogsList.add(0, if (isCompressed) name else logId.toString())
                }
            }

            // These variables are reset so the bunch section starts without the streams and files
            // of the rotation step.
            var bunchOS: OutputStream? = null
            fileOS = null
            xzOs = null
            compressedLog = null
            log = null
            var isExisting = false
            val bunchedLogs = mutableListOf<String>()

            // Attempt to upload any previously failed logs; plain logs are packed together into one bunch archive
            for (logName in failedLogsList.toList()) {
                val existingLog = File(dir, "$logName.$ext")
                try {
                    if (existingLog.exists() && existingLog.isFile) {
                        isExisting = true
                        send(existingLog)
                        // An entry is removed from the list only after its send returns without
                        // throwing.
                        failedLogsList.remove(logName)
                        existingLog.delete()
                    } else {
                        isExisting = false
                        log = File(parent, "$logName.txt")
                        if (log!!.exists() && log!!.isFile) {
                            // The bunch archive is opened lazily, when the first plain log that
                            // still exists is found.
                            if (bunchOS == null) {
                                // For example, if the first plain id is 5, the name is
                                // "bunch5__<formatted time>__<driverId>".
                                name = "bunch${logName}__${LogBuilder.dateFormat.format(System.currentTimeMillis())}__$driverId"
                                compressedLog = File(dir, "$name.$ext")
                                if (!compressedLog!!.exists()) {
                                    compressedLog!!.createNewFile()
                                }
                                fileOS = FileOutputStream(compressedLog)
                                bunchOS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    xzOs = XZCompressorOutputStream(fileOS)
                                    TarArchiveOutputStream(xzOs)
                                } else {
                                    ZipOutputStream(fileOS)
                                }
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Each entry is named log_<id>.txt so that several logs stay apart
                                // inside one archive.
                                compressTar(bunchOS as TarArchiveOutputStream, log!!, "log_$logName")
                            } else {
                                compressZip(bunchOS as ZipOutputStream, log!!, "log_$logName")
                            }
                            bunchedLogs.add(logName)
                        } else {
                            // If neither an archive nor a text file exists for the name, the entry
                            // is dropped from the list.
                            try {
                                log?.delete()
                            } catch (e: Exception) {
                            }
                            failedLogsList.remove(logName)
                        }
                    }
                } catch (e: Exception) {
                    "LogWorker".makeLog().print("id", 2)
                    e.printLog()
                    // Discard the partly written bunch archive
                    if (!isExisting && compressedLog != null) {
                        bunchedLogs.clear()
                        compressedLog?.delete()
                        compressedLog = null
                        bunchOS?.close()
                        bunchOS = null
                        fileOS?.close()
                    }
                }
            }
            bunchOS?.close()
            xzOs?.close()
            fileOS?.close()
            // The text files and their ids are removed before the send. If the send fails, the
            // bunch name is added to the list, and the next run finds it as an archive in cmprs.
            if (compressedLog != null) {
                try {
                    for (logName in bunchedLogs) {
                        failedLogsList.remove(logName)
                        log = File(parent, "$logName.txt")
                        log!!.delete()
                    }
                    send(compressedLog!!)
                    compressedLog?.delete()
                } catch (e: Exception) {
                    "LogWorker".makeLog().print("id", 3)
                    e.printLog()
                    failedLogsList.add(name)
                }
            }
        } catch (e: Exception) {
            "LogWorker".makeLog().print("id", 4)
            e.printLog()
        }
        // Save the failedLogsList to preferences
        preferenceManager.edit { putString("failed_logs", failedLogsList.joinToString(",")).apply() }

        Result.success()
    }

    /**
     * Writes logFile as one tar entry named "<entryName>.txt", taking the entry's metadata from
     * the file. The caller's output stream stays open for more entries.
     */
    private fun compressTar(tarOS: TarArchiveOutputStream, logFile: File, entryName: String = "log") {
        FileInputStream(logFile).use { fis ->
            tarOS.putArchiveEntry(tarOS.createArchiveEntry(logFile, "$entryName.txt"))
            while (fis.read(byteArray).also { len = it } != -1) {
                tarOS.write(byteArray, 0, len)
            }
            tarOS.closeArchiveEntry()
        }
    }

    /**
     * Works the same way as compressTar, but writes a zip entry that has only the name.
     */
    private fun compressZip(zipOS: ZipOutputStream, logFile: File, entryName: String = "log") {
        FileInputStream(logFile).use { fis ->
            zipOS.putNextEntry(ZipEntry("$entryName.txt"))
            while (fis.read(byteArray).also { len = it } != -1) {
                zipOS.write(byteArray, 0, len)
            }
            zipOS.closeEntry()
        }
    }

    /**
     * Sends the file as the multipart field "file", using its full path as the filename. The
     * response is not read, and any exception reaches the caller's catch blocks.
     */
    private suspend fun send(file: File) {
        provideService().upload(
            MultipartBody.Part.createFormData(
                "file",
                file.path,
                file.asRequestBody("multipart/form-data".toMediaType())
            )
        )
    }
}

package uz.unical.log

import java.io.File
import java.io.FileWriter
import java.io.Writer
import uz.unical.core.PreferenceManager

/**
 * Appends log entries to <external files dir>/logs/<prefs "log">.txt. LogWorker rotates that file
 * and bumps "log", then calls [reset] so the next entry opens the new file. Until the app has
 * created its PreferenceManager there is no file, and entries go to Logcat only.
 */
object FileLog {
    private var writer: Writer? = null

    @Synchronized
    fun reset() {
        try {
            writer?.close()
        } catch (e: Exception) {
        }
        writer = null
    }

    @Synchronized
    internal fun write(text: String) {
        try {
            val w = writer ?: open() ?: return
            w.write(text)
            if (!text.endsWith('\n')) w.write("\n")
            w.flush()
        } catch (e: Exception) {
            // the next entry tries a new file
            reset()
        }
    }

    private fun open(): Writer? {
        val preferences = PreferenceManager.instance ?: return null
        val dir = preferences.context.getExternalFilesDir(null) ?: return null
        val logs = File(dir, "logs").apply { mkdirs() }
        return FileWriter(File(logs, "${preferences.getLong("log", 1L)}.txt"), true).also { writer = it }
    }
}

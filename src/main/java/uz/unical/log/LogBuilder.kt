package uz.unical.log

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A tagged log: [start] begins an entry "tag::name @time" that the caller fills with print/dLog and
 * emits with printLog; [log] and [print] emit one line at once.
 */
class LogBuilder(val tag: String) {

    fun start(name: String): StringBuilder =
        StringBuilder().append(tag).append("::").append(name).append(" @")
            .append(formatTime(System.currentTimeMillis())).append('\n')

    fun start(): StringBuilder = StringBuilder().append(tag).append(" @")
        .append(formatTime(System.currentTimeMillis())).append('\n')

    fun log(key: String, value: Any?) = start().dLog(key, value).printLog()

    fun print(message: String) = start().print(message).printLog()

    fun print(key: String, value: Any?) = start().print(key, value).printLog()

    companion object {
        /** Used in log file names, so it holds no characters a file name can't have. */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH)
        private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)

        internal fun formatTime(ms: Long): String = synchronized(timeFormat) { timeFormat.format(ms) }
    }
}

fun makeLog(tag: String) = LogBuilder(tag)

@JvmName("makeLogOf")
fun String.makeLog() = LogBuilder(this)

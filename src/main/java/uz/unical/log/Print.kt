package uz.unical.log

import android.util.Log

private const val TAG = "DriverLog"

fun StringBuilder.print(key: String, value: Any?): StringBuilder =
    append(key).append(": ").append(value).append('\n')

fun StringBuilder.print(message: String): StringBuilder = append(message).append('\n')

@JvmName("printTo")
fun print(sb: StringBuilder, key: String, value: Any?) = sb.print(key, value)

@JvmName("printTo")
fun print(sb: StringBuilder, message: String) = sb.print(message)

/** Like print, with the value's class named before it. */
fun StringBuilder.dLog(key: String, value: Any?): StringBuilder =
    append(key).append(" <").append(value?.javaClass?.simpleName ?: "null").append(">: ")
        .append(value).append('\n')

@JvmName("dLogTo")
fun dLog(sb: StringBuilder, key: String, value: Any?) = sb.dLog(key, value)

/** Emits to Logcat and to the log file; the builder is left as it is. */
fun StringBuilder.printLog() = toString().printLog()

@JvmName("printLogOf")
fun printLog(sb: StringBuilder) = sb.printLog()

fun Throwable.printLog() = Log.getStackTraceString(this).printLog()

@JvmName("printLogOf")
fun printLog(e: Throwable) = e.printLog()

fun String.printLog() {
    Log.d(TAG, this)
    FileLog.write(this)
}

@JvmName("printLogOf")
fun printLog(text: String) = text.printLog()

/** A moment as "yyyy-MM-dd HH:mm:ss.SSS"; -1 (or null) stays "-1", meaning not set. */
fun Long?.logTime(): String =
    if (this == null || this == -1L) "-1" else LogBuilder.formatTime(this)

@JvmName("logTimeOf")
fun logTime(ms: Long?) = ms.logTime()

/** A duration as mm:ss (minutes may pass 59); negative durations get a leading '-'. */
fun Long?.logTimMinutes(): String {
    if (this == null) return "null"
    val s = kotlin.math.abs(this) / 1000
    return (if (this < 0) "-" else "") + String.format(java.util.Locale.ENGLISH, "%02d:%02d", s / 60, s % 60)
}

@JvmName("logTimMinutesOf")
fun logTimMinutes(ms: Long?) = ms.logTimMinutes()

/*
 * Extension helpers convert between epoch-millisecond timestamps and date strings with a caller's
 * SimpleDateFormat, using -1 as the no-value marker in both directions: -1 formats to an empty
 * string or null, and a null string parses to -1. The Local variants switch the formatter to
 * TaxiUtils.serverTimeZone for the one call and then put back the zone it had, so a shared
 * formatter keeps its own zone afterwards.
 */
package uz.unical.domain.utils

import java.text.SimpleDateFormat

fun Long.formatToStringDate(simpleDateFormat: SimpleDateFormat): String = if (this == -1L) "" else simpleDateFormat.format(this)

fun Long.formatToNullableStringDate(simpleDateFormat: SimpleDateFormat): String? =
    if (this == -1L) null else simpleDateFormat.format(this)

/**
 * Malformed text makes parse throw ParseException rather than yield -1, because the elvis only
 * covers a null result.
 */
fun String?.formatToLongDate(simpleDateFormat: SimpleDateFormat): Long =
    if (this == null) -1L else simpleDateFormat.parse(this)?.time ?: -1L

fun Long.formatToLocalStringDate(simpleDateFormat: SimpleDateFormat): String {
    if (this == -1L) return ""

    val oldFormat = simpleDateFormat.timeZone
    simpleDateFormat.timeZone = TaxiUtils.serverTimeZone

    val value = simpleDateFormat.format(this)
    simpleDateFormat.timeZone = oldFormat
    return value
}

fun Long.formatToNullableLocalStringDate(simpleDateFormat: SimpleDateFormat): String? {
    if (this == -1L) return null
    val oldFormat = simpleDateFormat.timeZone
    simpleDateFormat.timeZone = TaxiUtils.serverTimeZone

    val value = simpleDateFormat.format(this)
    simpleDateFormat.timeZone = oldFormat
    return value
}

fun String?.formatToLocalLongDate(simpleDateFormat: SimpleDateFormat): Long {
    if (this == null) return -1L
    val oldFormat = simpleDateFormat.timeZone
    simpleDateFormat.timeZone = TaxiUtils.serverTimeZone

    val value = simpleDateFormat.parse(this)?.time ?: -1L
    simpleDateFormat.timeZone = oldFormat
    return value
}

// Function forms of the helpers above, as some callers write them.
@JvmName("formatToStringDateOf")
fun formatToStringDate(time: Long, simpleDateFormat: SimpleDateFormat) = time.formatToStringDate(simpleDateFormat)

/**
 * Each wrapper needs its own JvmName because the extension it calls compiles to a static method
 * with the same name and parameters in this file's class.
 */
@JvmName("formatToNullableStringDateOf")
fun formatToNullableStringDate(time: Long, simpleDateFormat: SimpleDateFormat) =
    time.formatToNullableStringDate(simpleDateFormat)

@JvmName("formatToLongDateOf")
fun formatToLongDate(time: String?, simpleDateFormat: SimpleDateFormat) = time.formatToLongDate(simpleDateFormat)

@JvmName("formatToLocalStringDateOf")
fun formatToLocalStringDate(time: Long, simpleDateFormat: SimpleDateFormat) =
    time.formatToLocalStringDate(simpleDateFormat)

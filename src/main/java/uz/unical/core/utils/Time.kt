/*
 * Converts between epoch milliseconds, the UTC wire string and calendar fields, and opens a date
 * picker. A Time snapshots its moment into a default-zone Calendar once, and its getters read that
 * snapshot. Its string forms format the raw millis. showDatePicker passes Time bounds as millis
 * and hands the chosen millis to its callback.
 */
package uz.unical.core.utils

import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun String.toTime(): Time {
    // An empty string yields the current moment, not epoch zero. Text that doesn't match the
    // pattern makes parse throw rather than return a default.
    if (this.isEmpty()) return Time()
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
    val date = sdf.parse(this)
    return Time(date?.time ?: 0L)
}

fun Long.toTime() = Time(this)

/** A moment, read through a Calendar in the default zone. */
class Time(private val millis: Long = System.currentTimeMillis()) {
    // Built once in the constructor, so year, month and day use the default zone at that moment.
    // The same millis can fall on different days in other zones.
    private val calendar: Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    val year: Int get() = calendar[Calendar.YEAR]

    /** From 0 (January); regularMonth counts from 1. */
    val month: Int get() = calendar[Calendar.MONTH]

    val day: Int get() = calendar[Calendar.DAY_OF_MONTH]

    fun timeInMillis() = millis

    /** The moment in epoch milliseconds, as callers name it (m, copy(m)). */
    val m: Long get() = millis

    fun copy(m: Long = millis) = Time(m)

    // Formats in the default zone, unlike toRemoteString, so it agrees with day, month and year.
    fun toSimpleString(): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(millis)

    /** The wire form, in UTC; String.toTime reads it back. */
    fun toRemoteString(): String = SimpleDateFormat(REMOTE, Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(millis)

    override fun toString() = toRemoteString()

    private companion object {
        const val REMOTE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}

val Time.regularMonth: Int
    get() = this.month + 1


fun Fragment.showDatePicker(
    date: Time = Time(),
    minDate: Time? = null,
    maxDate: Time? = null,
    title: String? = null,
    onDateSelected: (selection: Long) -> Unit
) {
    // -1 marks an absent bound. Constraints are attached only when at least one bound is given;
    // with neither, the picker gets no validator.
    val min = minDate?.timeInMillis() ?: -1
    val max = maxDate?.timeInMillis() ?: -1
    val datePicker = MaterialDatePicker.Builder.datePicker()
        .setTitleText(title)
        .setSelection(date.timeInMillis())
        .also {
            if (min != -1L || max != -1L)
                it.setCalendarConstraints(
                    // Both bounds are inclusive. With only one bound set, the other side is open.
                    // The library's validators are parcelable, so a restored picker keeps them.
                    CalendarConstraints.Builder().setValidator(CompositeDateValidator.allOf(listOfNotNull(
                        if (min != -1L) DateValidatorPointForward.from(min) else null,
                        if (max != -1L) DateValidatorPointBackward.before(max) else null
                    ))).build()
                )
        }.build()
    // The callback receives the picker's selection in milliseconds, not a Time.
    datePicker.addOnPositiveButtonClickListener(onDateSelected)
    datePicker.show(childFragmentManager, "DATE_PICKER")
}

/**
 * Each getter builds a fresh Calendar at the current clock in the default zone. getMonth counts
 * from 0 like Time.month, and getHour runs from 0 to 23.
 */
fun getYear(): Int {
    val calendar = Calendar.getInstance()
    return calendar.get(Calendar.YEAR)
}

fun getMonth(): Int {
    val calendar = Calendar.getInstance()
    return calendar.get(Calendar.MONTH)
}

fun getDay(): Int {
    val calendar = Calendar.getInstance()
    return calendar.get(Calendar.DAY_OF_MONTH)
}

fun getHour(): Int {
    val calendar = Calendar.getInstance()
    return calendar.get(Calendar.HOUR_OF_DAY)
}

fun getMinute(): Int {
    val calendar = Calendar.getInstance()
    return calendar.get(Calendar.MINUTE)
}

/*
 * Collects app-wide settings and helpers: price rounding and filter options, night mode, per-load
 * flags, shared number and date formatters, a registry of running processes keyed by id, and a
 * background location thread. addProcess and removeProcess change the registry under a lock and,
 * when given a key, broadcast the new state through AndroidUtilities.onAction, with removal
 * reporting -1. getProcess returns -1 for unknown ids. The server date format gets its time zone
 * in init.
 */
package uz.unical.domain.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.HandlerThread

import com.ailnor.core.AndroidUtilities

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.max

import kotlinx.coroutines.flow.MutableStateFlow

object TaxiUtils {
    const val ORDER_ACTIONS = 101
    const val SERVICE_ACTIONS = 102

    const val LOCATION_MANAGER_ACTIONS = 103
    const val ACTION_ORDER_SYNC_STATE = 1001
    const val ACTION_SERVICE_CREATED = 1002
    const val ACTION_SERVICE_DESTROYED = 1003
    const val ACTION_LOCATION_CHANGED = 1004
    const val ACTION_INITIAL_LOCATION = 1005
    const val ACTION_ORDER_COMPLETE_SYNCED = 1006

    /**
     * updateSettings clamps this to at least -4, so -7 is stored as -4 while 2 stays 2.
     */
    var roundPrice = 1
        private set
    var filterEnabled = true

    // Starting a fresh load resets the per-load flags
    var firstLoad = true
        set(value) {
            field = value
            // Setting false leaves the per-load flags as they are.
            if (value) {
                appsSent = false
                sourcesLoaded = false
                configLoaded = false
            }
        }

    var CURRENCY = MutableStateFlow("")
    var configLoaded = false
    var sourcesLoaded = false
    var appsSent = false
    var updateNotified = false

    fun updateSettings(roundPrice: Int, filterEnabled: Boolean, showDetailedSummary: Boolean) {
        this.roundPrice = max(-4, roundPrice)
        this.filterEnabled = filterEnabled
        this.showDetailedSummary = showDetailedSummary
    }

    /**
     * The getter is renamed because its default JVM name, isNight(), would clash with the function
     * of that name below.
     */
    @get:JvmName("isNightValue")
    var isNight = false
    fun isNight() = isNight
    var nightMode: Boolean
        get() = isNight
        @JvmName("nightModeValue") set(value) = setNightMode(value)
    /**
     * Writes go through firstLoad's setter, so assigning true here also resets the per-load flags.
     */
    var isFirstLoad: Boolean
        get() = firstLoad
        @JvmName("firstLoadValue") set(value) {
            firstLoad = value
        }
    @SuppressLint("ConstantLocale")
    val decimalFormatHalfUp = DecimalFormat("#.######").apply {
        roundingMode = RoundingMode.HALF_UP
        val symbols = DecimalFormatSymbols(Locale.ENGLISH).apply {
            currencySymbol = ""
        }
        decimalFormatSymbols = symbols
    }

    fun setNightMode(isNight: Boolean) {
        this.isNight = isNight
    }

    @SuppressLint("ConstantLocale")
    val decimalFormat = DecimalFormat("#")


    private val activeProcesses = HashMap<String, Int>()
    val timeZoneOffset = TimeZone.getDefault().rawOffset.toLong()
    var showDetailedSummary = true
        private set

    val hour = SimpleDateFormat("HH:mm", Locale.getDefault())
    val minute = SimpleDateFormat("mm:ss", Locale.getDefault())
    val mobile = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    val mobileHourly = SimpleDateFormat("HH:mm, dd-MMM", Locale.getDefault())
    val server = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    val serverTimeZone: TimeZone =
        TimeZone.getTimeZone(TimeUnit.HOURS.convert(timeZoneOffset, TimeUnit.MILLISECONDS).toString())

    /**
     * Started during object initialization, so its looper exists before any caller hands work to
     * it.
     */
    val locationThread = HandlerThread("location").apply {
        start()
    }

    /**
     * Runs after the property initializers above it, in declaration order, so server and
     * serverTimeZone already exist here.
     */
    init {
        server.timeZone = serverTimeZone
    }

    fun getProcess(processId: String): Int {
        var process: Int
        synchronized(activeProcesses) {
            process = activeProcesses[processId] ?: -1
        }
        return process
    }

    fun addProcess(
        processId: String,
        state: Int = 1,
        key: Int = -1,
        actionsType: Int = -1
    ) {
        synchronized(activeProcesses) {
            activeProcesses[processId] = state
            // Notifying inside the lock keeps broadcasts in the same order as the registry
            // changes.
            if (key != -1) AndroidUtilities.onAction(key, actionsType, state)
        }
    }

    fun removeProcess(processId: String, key: Int = -1, actionsType: Int = -1) {
        synchronized(activeProcesses) {
            activeProcesses.remove(processId)
            if (key != -1) AndroidUtilities.onAction(key, actionsType, -1)
        }
    }

    fun isSystemAlertWindowEnabled(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns false only on low-RAM devices running Android 10 or later.
        return !activityManager.isLowRamDevice || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }
}

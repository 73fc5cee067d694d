/*
 * Turns location fixes and motion-sensor readings into filtered positions and delivers them to
 * registered LocationServiceInterface listeners. Sensor callbacks rotate device acceleration into
 * absAcceleration and queue predict items. The location callback builds a GPSAccKalmanFilter from
 * the first fix and queues later fixes as update items. SensorDataThread drains the shared
 * priority queue on a timer, runs predict or update, and passes each filtered Location through
 * onLocationChangedImp. That method drops implausible jumps, then stores and broadcasts the
 * position. All state lives in this singleton and is touched from sensor callbacks, the location
 * thread and the worker; onCreate must run before start.
 */
package uz.unical.taxi.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.opengl.Matrix
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log

import androidx.core.app.ActivityCompat

import com.ailnor.core.AndroidUtilities
import com.ailnor.core.Application

import java.util.ArrayList
import java.util.Queue
import java.util.concurrent.PriorityBlockingQueue

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import mad.location.manager.lib.Commons.Coordinates
import mad.location.manager.lib.Commons.GeoPoint
import mad.location.manager.lib.Commons.SensorGpsDataItem
import mad.location.manager.lib.Commons.Utils
import mad.location.manager.lib.Filters.GPSAccKalmanFilter
import mad.location.manager.lib.Filters.GeohashRTFilter
import mad.location.manager.lib.Interfaces.LocationServiceInterface
import mad.location.manager.lib.Services.KalmanLocationService.ServiceStatus
import mad.location.manager.lib.Services.Settings
import mad.location.manager.lib.locationProviders.FusedLocationProvider
import mad.location.manager.lib.locationProviders.GPSCallback
import mad.location.manager.lib.locationProviders.LocationProviderCallback

import uz.unical.core.DispatchQueue
import uz.unical.domain.utils.SphericalUtil
import uz.unical.domain.utils.TaxiUtils
import uz.unical.log.LogBuilder
import uz.unical.log.dLog
import uz.unical.log.print
import uz.unical.log.printLog

/**
 * Singleton whose init block runs reset(defaultSetting) on first access, so settings and
 * fusedLocationProvider exist before any other member is used; the sensor manager and the wake
 * lock exist only after onCreate.
 */
object TaxiLocationManager {

    private const val TAG = "TaxiLocationManager"
    @get:JvmName("isSensorsEnabled")
    var sensorsEnabled = false
        private set
    private var gpsEnabled = false
    private var activeSatellites = 0
    private var magneticDeclination = 0.0
    private lateinit var settings: Settings
    var lastLocation: Location? = null
        private set
    private var lastLocationAccuracy = 0.0f
    private val defaultSetting = Settings(
        Utils.ACCELEROMETER_DEFAULT_DEVIATION,
        1,
        2000,
        500,
        8,
        2,
        10.0,
        null,
        true,
        true,
        false,
        1.0,
        1.0,
        Settings.LocationProvider.FUSED
    )
    private val locationServiceInterfaces = ArrayList<LocationServiceInterface>()
    private var error = 0
    private val listSensors = ArrayList<Sensor>()
    /**
     * Written by sensor callbacks and the location callback and read by SensorDataThread; poll
     * returns items in the order given by SensorGpsDataItem's comparison, not in insertion order.
     */
    private val sensorGpsDataQueue: Queue<SensorGpsDataItem> = PriorityBlockingQueue()
    private var kalmanFilter: GPSAccKalmanFilter? = null
    /**
     * 4x4 matrices refilled from orientation readings; only the inverse is applied to
     * acceleration, and it stays all zeros until the first orientation event, so earlier
     * absAcceleration values are zero.
     */
    private val rotationMatrix = FloatArray(16)
    private val rotationMatrixInv = FloatArray(16)
    /**
     * Four elements so Matrix.multiplyMV can use them as homogeneous vectors; element 3 of
     * linearAcceleration is never written and stays 0, so the matrix's fourth column has no
     * effect.
     */
    private val absAcceleration = FloatArray(4)
    private val linearAcceleration = FloatArray(4)
    /**
     * Latest raw accelerometer values; the magnetic-field branch pairs each magnetometer reading
     * with them, so before any accelerometer event it uses zeros.
     */
    private var accelerometer = FloatArray(3)
    /**
     * Running low-pass estimate of gravity, subtracted from raw accelerometer readings.
     */
    private val gravity = FloatArray(3)
    private var sensorManager: SensorManager? = null
    private var geohashRTFilter: GeohashRTFilter? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var powerManager: PowerManager? = null
    private var serviceStatus = ServiceStatus.SERVICE_STOPPED
    private lateinit var fusedLocationProvider: FusedLocationProvider
    private var sensorDataThread: SensorDataThread? = null
    /**
     * Number of consecutive plausible candidate fixes still needed before the first location is
     * accepted; any jump over the speed bound sets it back to 3.
     */
    private var skip = 3
    /**
     * Previous candidate fix, used only while lastLocation is null and skip is above zero.
     */
    private var waitingFirstLocation: Location? = null
    private val sensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Milliseconds on the elapsed-realtime clock, the same clock as the fixes'
            // elapsedRealtimeNanos, so sensor and GPS items in the queue are comparable.
            val timestamp = Utils.nano2milli(SystemClock.elapsedRealtimeNanos())
            when (event.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> {
                    // Exponential low-pass with weight 0.8 on the old value: with gravity[0] = 0
                    // and a reading of 9.8, gravity becomes 1.96 and the linear part 7.84.
                    val alpha = 0.8f
                    accelerometer = event.values
                    gravity[0] =
                        alpha * gravity[0] + (1 - alpha) * event.values[0]
                    gravity[1] =
                        alpha * gravity[1] + (1 - alpha) * event.values[1]
                    gravity[2] =
                        alpha * gravity[2] + (1 - alpha) * event.values[2]
                    linearAcceleration[0] = event.values[0] - gravity[0]
                    linearAcceleration[1] = event.values[1] - gravity[1]
                    linearAcceleration[2] = event.values[2] - gravity[2]
                    // Uses whatever inverse rotation the latest orientation event left; the result
                    // is kept even when no filter exists yet.
                    Matrix.multiplyMV(
                        absAcceleration,
                        0,
                        rotationMatrixInv,
                        0,
                        linearAcceleration,
                        0
                    )
                    // Nothing is queued until the first fix has created the filter, but the
                    // vectors above keep updating.
                    if (kalmanFilter == null) {
                        return
                    }
                    // Only the acceleration fields and declination carry data; absAcceleration's
                    // second component is passed before its first.
                    val sensorGpsDataItem = SensorGpsDataItem(
                        timestamp.toDouble(), 361.0, 361.0, 361.0,
                        absAcceleration[1].toDouble(),
                        absAcceleration[0].toDouble(),
                        absAcceleration[2].toDouble(),
                        361.0,
                        361.0, 361.0, 361.0, magneticDeclination
                    )
                    sensorGpsDataQueue.add(sensorGpsDataItem)
                }
                Sensor.TYPE_MAGNETIC_FIELD -> {
                    // The rotation is rebuilt only on magnetometer events, from the current
                    // accelerometer array; the boolean result is ignored.
                    SensorManager.getRotationMatrix(
                        rotationMatrix,
                        null,
                        accelerometer,
                        event.values
                    )
                    Matrix.invertM(rotationMatrixInv, 0, rotationMatrix, 0)
                }
                Sensor.TYPE_LINEAR_ACCELERATION -> {
                    // The linear-acceleration sensor already excludes gravity, so no low-pass step
                    // is needed; only the first three elements are filled.
                    System.arraycopy(event.values, 0, linearAcceleration, 0, event.values.size)
                    Matrix.multiplyMV(
                        absAcceleration,
                        0,
                        rotationMatrixInv,
                        0,
                        linearAcceleration,
                        0
                    )
                    if (kalmanFilter == null) {
                        return
                    }
                    val sensorGpsDataItem2 = SensorGpsDataItem(
                        timestamp.toDouble(), 361.0, 361.0, 361.0,
                        absAcceleration[1].toDouble(),
                        absAcceleration[0].toDouble(),
                        absAcceleration[2].toDouble(),
                        361.0,
                        361.0, 361.0, 361.0, magneticDeclination
                    )
                    sensorGpsDataQueue.add(sensorGpsDataItem2)
                }
                // With a rotation-vector sensor, the matrix and its inverse are refreshed on each
                // of its events instead of on magnetometer events.
                Sensor.TYPE_ROTATION_VECTOR -> SensorManager.getRotationMatrixFromVector(
                    rotationMatrix,
                    event.values
                )
                .also {
                    Matrix.invertM(rotationMatrixInv, 0, rotationMatrix, 0)
                }
            }
        }

        // Accuracy changes are ignored.
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }
    private val gpsCallback = object : GPSCallback {
        // A count of zero is dropped, so activeSatellites keeps the last nonzero value.
        override fun gpsSatelliteCountChanged(activeSatellites: Int) {
            if (activeSatellites == 0) {
                return
            }
            TaxiLocationManager.activeSatellites = activeSatellites
        }
    }

    /**
     * True only while started or holding a location and with every sensor registration having
     * succeeded.
     */
    val isRunning: Boolean
        get() = serviceStatus != ServiceStatus.SERVICE_STOPPED && serviceStatus != ServiceStatus.SERVICE_PAUSED && sensorsEnabled

    private val logB = LogBuilder("TaxiLocationManager")

    /**
     * A new listener immediately receives lastLocation if one exists. ArrayList.add always returns
     * true, so a listener added twice is kept twice and notified twice.
     */
    fun addInterface(locationServiceInterface: LocationServiceInterface) {
        // Adding, removing and notifying all lock the listener list itself, so the list cannot
        // change during iteration.
        synchronized(locationServiceInterfaces) {
            locationServiceInterface.also {
                if (locationServiceInterfaces.add(it)) {
                    if (lastLocation != null) {
                        it.locationChanged(lastLocation!!)
                    }
                }
            }
        }
    }

    /**
     * Removes one occurrence; removing a listener that is not present, or null, changes nothing.
     */
    fun removeInterface(locationServiceInterface: LocationServiceInterface?) {
        synchronized(locationServiceInterfaces) {
            locationServiceInterfaces.remove(locationServiceInterface)
        }
    }

    /**
     * Picks sensors, creates the location provider and the wake lock. It prefers the wake-up
     * variant of each sensor type and falls back to the default one. It appends to listSensors, so
     * calling it twice registers duplicates.
     */
    fun onCreate() {
        val logBuilder = logB.start("onCreate")
        sensorManager = Application.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val deviceSensors: List<Sensor> = sensorManager!!.getSensorList(Sensor.TYPE_ALL)
        for (test in deviceSensors) {
            print(logBuilder, "sensor", test.toString())
        }
        var linearAcceleration =
            sensorManager!!.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION, true)
        if (linearAcceleration == null) {
            linearAcceleration = sensorManager!!.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
        }
        var rotationVector = sensorManager!!.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR, true)
        if (rotationVector == null) {
            rotationVector = sensorManager!!.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        }
        print(logBuilder, "linearAcceleration", linearAcceleration)
        print(logBuilder, "rotationVector", rotationVector)
        // Linear acceleration plus rotation vector is the preferred pair; only if either is
        // missing is accelerometer plus magnetometer tried.
        if (linearAcceleration != null && rotationVector != null) {
            listSensors.add(linearAcceleration)
            listSensors.add(rotationVector)
        } else {
            var accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER, true)
            if (accelerometer == null) {
                accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            }
            var magneticField = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD, true)
            if (magneticField == null) {
                magneticField = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            }
            print(logBuilder, "accelerometer", accelerometer)
            print(logBuilder, "magneticField", magneticField)
            // If neither pair is complete, listSensors stays empty and the filter gets only the
            // single zero-acceleration item queued on the first fix.
            if (accelerometer != null && magneticField != null) {
                listSensors.add(accelerometer)
                listSensors.add(magneticField)
            }
        }
        // Replaces the provider that reset built during init.
        fusedLocationProvider = FusedLocationProvider(Application.context, locationProviderCallback)
        powerManager = Application.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock is only created here; start acquires it and stop releases it.
        wakeLock = powerManager!!.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "TaxiLocationManager:Lock"
        )
        printLog(logBuilder)
    }

    /**
     * Returns early if already started or holding a location; both STOPPED and PAUSED allow a
     * restart.
     */
    fun start() {
        if (serviceStatus == ServiceStatus.SERVICE_STARTED || serviceStatus == ServiceStatus.HAS_LOCATION) {
            return
        }
        // Throws if onCreate has not run, because wakeLock is still null.
        wakeLock!!.acquire()
        sensorGpsDataQueue.clear()
        serviceStatus = ServiceStatus.SERVICE_STARTED
        // With the GPS provider setting, no fused updates are started and gpsEnabled stays false.
        gpsEnabled = if (settings.provider == Settings.LocationProvider.GPS) {
            false
        } else {
            fusedLocationProvider.startLocationUpdates(settings, TaxiUtils.locationThread)
            fusedLocationProvider.isProviderEnabled
        }
        startEventLoop(gpsEnabled)
        sensorsEnabled = true
        for (sensor in listSensors) {
            // Unregistering first keeps repeated starts from registering the listener twice for
            // the same sensor.
            sensorManager!!.unregisterListener(sensorEventListener, sensor)
            sensorsEnabled = sensorsEnabled and sensorManager!!.registerListener(
                sensorEventListener,
                sensor,
                Utils.hertz2periodUs(settings.sensorFrequencyHz)
            )
        }
    }

    /**
     * Creates a new worker on each call; the gpsEnabled argument is not read.
     */
    private fun startEventLoop(gpsEnabled: Boolean) {
        sensorDataThread = SensorDataThread(settings.positionMinTime.toLong())
        if (TaxiUtils.filterEnabled) {
            sensorDataThread!!.needTerminate = false
            sensorDataThread!!.postRunnable(sensorDataThread!!.task)
        } else {
            // When filtering is off, the worker is created but its task is not posted;
            // onLocationAvailable still calls onLocationChangedImp on it directly.
            sensorDataThread!!.needTerminate = true
        }

    }

    /**
     * Returns early when already stopped or paused, so the wake lock is released only once.
     */
    fun stop() {
        if (serviceStatus == ServiceStatus.SERVICE_STOPPED || serviceStatus == ServiceStatus.SERVICE_PAUSED) {
            return
        }
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock!!.release()
        }
        // Without fine-location permission the status becomes STOPPED and the provider is left
        // alone; with it, the status becomes PAUSED and fused updates stop.
        if (ActivityCompat.checkSelfPermission(
                Application.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            serviceStatus = ServiceStatus.SERVICE_STOPPED
        } else {
            serviceStatus = ServiceStatus.SERVICE_PAUSED
            if (settings.provider != Settings.LocationProvider.GPS) {
                fusedLocationProvider.stop()
            }
        }
        if (geohashRTFilter != null) {
            geohashRTFilter!!.stop()
        }
        sensorsEnabled = false
        gpsEnabled = false
        for (sensor in listSensors) {
            sensorManager!!.unregisterListener(sensorEventListener, sensor)
        }
        // Only sets the flag; the worker exits at its next check, and items left in the queue are
        // cleared below.
        sensorDataThread?.needTerminate = true
        sensorGpsDataQueue.clear()
    }

    /**
     * Applies new settings and discards the filter; when the service is running it also restarts
     * provider updates and the worker.
     */
    fun reset(settings: Settings = defaultSetting) {
        Log.e("reset", "o")
        this.settings = settings
        // A null filter makes the next accepted fix seed a fresh one.
        kalmanFilter = null
        if (this::fusedLocationProvider.isInitialized) {
            fusedLocationProvider.stop()
        }
        // While running, the new provider is started below; otherwise start() does that.
        fusedLocationProvider = FusedLocationProvider(Application.context, locationProviderCallback)
        // A geohash filter is built only when both values are nonzero; otherwise any previous one
        // is kept.
        if (settings.geoHashPrecision != 0 && settings.geoHashMinPointCount != 0) {
            geohashRTFilter = GeohashRTFilter(settings.geoHashPrecision, settings.geoHashMinPointCount)
        }
        // Runs only when started or holding a location, so reset from init or after stop leaves
        // starting to start().
        if (serviceStatus != ServiceStatus.SERVICE_STOPPED && serviceStatus != ServiceStatus.SERVICE_PAUSED) {
            sensorDataThread?.needTerminate = true
            sensorGpsDataQueue.clear()
            if (settings.provider != Settings.LocationProvider.GPS) {
                fusedLocationProvider.startLocationUpdates(settings, TaxiUtils.locationThread)
            }
            // The old worker was only flagged above, so a replacement is created rather than
            // reused.
            sensorDataThread = SensorDataThread(this.settings.positionMinTime.toLong())
            if (TaxiUtils.filterEnabled) {
                sensorDataThread!!.needTerminate = false
                sensorDataThread!!.postRunnable(sensorDataThread!!.task)
            } else {
                sensorDataThread!!.needTerminate = true
            }
        }
    }

    private val locationProviderCallback =
        object : LocationProviderCallback {
            // Availability reported by the provider overwrites gpsEnabled.
            override fun locationAvailabilityChanged(isLocationAvailable: Boolean) {
                gpsEnabled = isLocationAvailable
            }
            // Entry point for every fix. Null and, if configured, mock fixes are dropped. The fix
            // then goes straight to onLocationChangedImp, seeds the filter, or is queued as an
            // update.
            override fun onLocationAvailable(location: Location?) {
                printLog(
                    print(
                        print(
                            print(
                                print(
                                    dLog(logB.start("onLocationAvailable"), "location", location),
                                    "filterMockGpsCoordinates", settings.filterMockGpsCoordinates
                                ),
                                "isFromMockProvider", location?.isFromMockProvider
                            ),
                            "DEBUG", BuildConfig.DEBUG
                        ),
                        "filterEnabled", TaxiUtils.filterEnabled
                    )
                )
                // The logging above runs before this check, so null fixes are still logged.
                if (location == null) {
                    return
                }
                if (settings.filterMockGpsCoordinates && location.isFromMockProvider) {
                    return
                }
                // Filtering is on but no live worker exists: reset with defaults, which replaces
                // any custom settings, then continue; since kalmanFilter is now null, this fix
                // seeds it.
                if (TaxiUtils.filterEnabled && (sensorDataThread == null || sensorDataThread!!.needTerminate)) {
                    reset(defaultSetting)
                } else if (!TaxiUtils.filterEnabled) {
                    // Tagging the provider with TAG lets onLocationChangedImp accept an unfiltered
                    // fix; any filter is discarded so switching filtering back on starts fresh.
                    location.provider = TAG
                    if (kalmanFilter != null) {
                        reset(defaultSetting)
                    }
                    // Relies on sensorDataThread having been created by start or reset.
                    sensorDataThread!!.onLocationChangedImp(location)
                    return
                }
                // Velocity components from speed and bearing: speed 10 with bearing 90 degrees
                // gives gpsSpeed about 0 and gpsCourse 10.
                val gpsSpeed = location.speed.toDouble() * cos(Math.toRadians(location.bearing.toDouble()))
                val gpsCourse = location.speed.toDouble() * sin(Math.toRadians(location.bearing.toDouble()))
                val gpsLon = location.longitude
                val gpsLat = location.latitude
                val gpsSpeedAcc = location.accuracy.toDouble()
                // A tenth of the reported accuracy: accuracy 15 gives 1.5.
                val gpsCourseAcc = location.accuracy * 0.1
                // The elapsed-realtime clock in milliseconds, matching the sensor item timestamps.
                val gpsTimestamp = Utils.nano2milli(location.elapsedRealtimeNanos)
                val magField = GeomagneticField(
                    location.latitude.toFloat(),
                    location.longitude.toFloat(),
                    location.altitude.toFloat(),
                    gpsTimestamp
                )
                // Kept so later sensor and GPS items carry the declination of the latest fix.
                magneticDeclination = magField.declination.toDouble()
                // The first fix only seeds the filter state in meters and is not queued as an
                // update.
                if (kalmanFilter == null) {
                    val useGpsSpeed = settings.useGpsSpeed
                    val xStart = Coordinates.longitudeToMeters(gpsLon)
                    val yStart = Coordinates.latitudeToMeters(gpsLat)
                    val accelerationDeviation = settings.accelerationDeviation
                    val moveTimestamp = gpsTimestamp.toDouble()
                    val mVelFactor = settings.mVelFactor
                    val mPosFactor = settings.mPosFactor
                    kalmanFilter = GPSAccKalmanFilter(
                        useGpsSpeed,
                        xStart,
                        yStart,
                        gpsSpeed,
                        gpsCourse,
                        accelerationDeviation,
                        gpsSpeedAcc,
                        moveTimestamp,
                        mVelFactor,
                        mPosFactor
                    )
                    // Without sensors, no predict items would ever be queued, so one
                    // zero-acceleration item is added here.
                    if (listSensors.isEmpty()) {
                        val sensorGpsDataItem = SensorGpsDataItem(
                            Utils.nano2milli(SystemClock.elapsedRealtimeNanos()).toDouble(),
                            361.0, 361.0, 361.0, 0.0, 0.0, 0.0,
                            361.0, 361.0, 361.0, 361.0, magneticDeclination
                        )
                        sensorGpsDataQueue.add(sensorGpsDataItem)
                    }
                    return
                }
                // Later fixes go through the worker as update items; the acceleration fields use
                // the no-fix marker.
                val sensorGpsDataItem = SensorGpsDataItem(
                    gpsTimestamp.toDouble(),
                    location.latitude,
                    location.longitude,
                    location.altitude,
                    361.0,
                    361.0,
                    361.0,
                    location.speed.toDouble(),
                    location.bearing.toDouble(),
                    location.accuracy.toDouble(),
                    gpsCourseAcc,
                    magneticDeclination
                )
                sensorGpsDataQueue.add(sensorGpsDataItem)
            }
        }

    /**
     * Property initializers run in declaration order, so this block sits after
     * locationProviderCallback, which reset passes to the new provider.
     */
    init {
        reset(defaultSetting)
    }

    /**
     * Worker that wakes every deltaTMs milliseconds and feeds queued items to the shared
     * kalmanFilter.
     */
    class SensorDataThread(private val deltaTMs: Long) :
        DispatchQueue("lThread") {
        /**
         * Polled between sleeps and between queue items; setting it ends the task at the next
         * check.
         */
        var needTerminate = false
        val task: Runnable =
            object : Runnable {
                // Each round sleeps, then drains the whole queue; items queued during the sleep
                // are processed together in one round.
                override fun run() {
                    while (true) {
                        if (needTerminate) {
                            return
                        }
                        try {
                            // An interrupt skips this round and starts a new sleep instead of
                            // ending the loop.
                            sleep(deltaTMs)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                            continue
                        }
                        if (needTerminate) {
                            return
                        }
                        // Reset to 0.0 each round, so the ordering check only applies within one
                        // drain.
                        var skipMeasurementsuntil = 0.0
                        while (true) {
                            val nextSDI = sensorGpsDataQueue.poll() ?: break
                            if (needTerminate) {
                                return
                            }
                            // Drops an item older than the last processed one, for example a
                            // sensor item stamped 1000 after an update at 1005.
                            if (nextSDI.timestamp < skipMeasurementsuntil) {
                                continue
                            }
                            skipMeasurementsuntil = nextSDI.timestamp
                            // 361.0 marks an item without a GPS fix
                            if (nextSDI.gpsLat == 361.0) {
                                handlePredict(nextSDI)
                            } else {
                                handleUpdate(nextSDI)
                                val location = locationAfterUpdateStep(nextSDI)
                                if (TaxiUtils.filterEnabled) {
                                    onLocationChangedImp(location)
                                }
                            }
                        }
                    }
                }
            }

        /**
         * Does nothing while the filter is null, for example right after reset.
         */
        private fun handlePredict(sdi: SensorGpsDataItem) {
            kalmanFilter?.predict(sdi.timestamp, sdi.absEastAcc, sdi.absNorthAcc)
        }

        /**
         * Splits speed by course again: speed 5 at course 0 gives gpsSpeed 5 and gpsCourse 0.
         */
        private fun handleUpdate(sdi: SensorGpsDataItem) {
            val gpsSpeed = sdi.speed * cos(Math.toRadians(sdi.course))
            val gpsCourse = sdi.speed * sin(Math.toRadians(sdi.course))
            kalmanFilter?.update(sdi.timestamp,
                Coordinates.longitudeToMeters(sdi.gpsLon),
                Coordinates.latitudeToMeters(sdi.gpsLat),
                gpsSpeed,
                gpsCourse,
                sdi.posErr,
                sdi.velErr
            )
        }

        /**
         * Builds a Location from the filter's position and velocity; altitude, bearing and
         * accuracy come from the raw fix.
         */
        private fun locationAfterUpdateStep(sdi: SensorGpsDataItem): Location {
            val l: Location = Location(TAG)
            // With no filter, the returned Location keeps latitude and longitude 0.0, which
            // onLocationChangedImp rejects.
            val filter = kalmanFilter ?: return l
            val gp: GeoPoint? =
                filter.currentX.let { filter.currentY.let { it1 ->
                    Coordinates.metersToGeoPoint(it,
                        it1
                    )
                } }
            l.latitude = gp!!.Latitude
            l.longitude = gp.Longitude
            l.altitude = sdi.gpsAlt
            // Speed is the velocity magnitude: components 3 and 4 give 5.
            val currentSpeed = filter.currentXVel * filter.currentXVel + filter.currentYVel * filter.currentYVel
            val currentSpeedSqurt = sqrt(currentSpeed)
            l.bearing = sdi.course.toFloat()
            l.speed = currentSpeedSqurt.toFloat()
            // Wall-clock time; onLocationChangedImp computes dTime from it.
            l.time = System.currentTimeMillis()
            l.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            l.accuracy = sdi.posErr.toFloat()
            return l
        }

        fun onLocationChangedImp(location: Location) {
            printLog(print(print(logB.start("onLocationChangedImp"), "location", location), "lastLocation", lastLocation))
            // Only fixes tagged TAG pass: filtered ones from locationAfterUpdateStep and
            // unfiltered ones tagged in onLocationAvailable; an exact 0.0 coordinate is rejected.
            if (location.latitude == 0.0 || location.longitude == 0.0 || location.provider != TAG) {
                return
            }

            // Once a location is known, each new one must be a move within the speed bound from
            // it.
            if (lastLocation != null) {
                // Same position with the same accuracy is treated as a repeat and not broadcast.
                if (lastLocation!!.latitude == location.latitude && lastLocation!!.longitude == location.longitude && lastLocation!!.accuracy == location.accuracy) {
                    return
                }
                val distance =
                    SphericalUtil.computeDistanceBetween(lastLocation, location)
                // Whole seconds by integer division: a 1999 ms gap gives 1, and a gap under 1000
                // ms gives 0, which rejects any nonzero move.
                val dTime = (location.time - lastLocation!!.time) / 1000
                // The bound grows by 120000/3600, about 33.3 per second: dTime 10 allows about
                // 333.3.
                val maxDistance = (dTime * 120000 / 3600.0)
                printLog(
                    print(
                        print(
                            print(logB.start("onLocationChangedImp"), "distance", distance),
                            "dTime",
                            dTime
                        ),
                        "filtered",
                        distance > maxDistance
                    )
                )
                // Besides the time-based bound, any move over 10000 is always rejected.
                if (distance > maxDistance || distance > 10000) {
                    return
                }
            } else if (skip != 0) {
                // the first location is accepted only after several consecutive plausible fixes
                if (waitingFirstLocation == null) {
                    // The first candidate is only stored as the reference for the next one.
                    waitingFirstLocation = location
                    return
                }
                // Trace: fixes A to E all plausible; A is stored, B sets skip 2, C 1, D 0, and E
                // falls through and becomes the first accepted location.
                val distance = SphericalUtil.computeDistanceBetween(
                    waitingFirstLocation,
                    location
                )
                val dTime = (location.time - waitingFirstLocation!!.time) / 1000
                val maxDistance = (dTime * 120000 / 3600.0)
                printLog(
                    print(
                        print(
                            print(logB.start("onLocationChangedImp"), "waiting_distance", distance),
                            "waiting_dTime",
                            dTime
                        ),
                        "waiting_skip",
                        distance > maxDistance
                    )
                )

                // The reference moves to each new candidate even after a rejected jump, so the
                // count restarts from it.
                if (distance <= maxDistance) {
                    skip--
                } else {
                    skip = 3
                }
                waitingFirstLocation = location
                return
            }
            // Acceptance: status becomes HAS_LOCATION and the candidate is cleared.
            error = 0
            waitingFirstLocation = null
            serviceStatus = ServiceStatus.HAS_LOCATION
            // lastLocation is never cleared in this object, so the first-fix countdown happens
            // only once per process.
            lastLocation = location
            lastLocationAccuracy = location.accuracy
            // Also handed to AndroidUtilities.onAction with these fixed codes before the listeners
            // are called.
            AndroidUtilities.onAction(103, 1004, location)
            // Listeners run on the thread that delivered the location, either the worker or the
            // location thread, while the listener list is locked.
            synchronized(locationServiceInterfaces) {
                for (locationServiceInterface in locationServiceInterfaces) {
                    locationServiceInterface.locationChanged(location)
                }
            }

        }

    }

}

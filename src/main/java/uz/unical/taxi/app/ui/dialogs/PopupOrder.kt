package uz.unical.taxi.app.ui.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.view.isVisible
import uz.unical.taxi.app.databinding.PopupOrderBinding
import uz.unical.umid.core.R

/**
 * The bubble DriverService shows over other apps while the main screen is not in front: the app
 * icon, and for a while the pickup, distance and time of a new order; a tap opens the app.
 */
class PopupOrder private constructor(private val context: Context) {

    var onClicked: (() -> Unit)? = null

    /** When a tap last opened the app, for the service's debounce. */
    var clickedAt: Long? = null

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val binding = PopupOrderBinding.inflate(LayoutInflater.from(context)).apply {
        root.setOnClickListener { onClicked?.invoke() }
        message.isVisible = false
    }

    private var opened = false

    @Suppress("DEPRECATION")
    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START }

    /** Adds the bubble to the screen; without the overlay permission it stays closed. */
    fun open() {
        if (opened) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) return
        try {
            windowManager.addView(binding.root, params)
            opened = true
        } catch (_: Exception) {
        }
    }

    fun close() {
        if (!opened) return
        try {
            windowManager.removeView(binding.root)
        } catch (_: Exception) {
        }
        opened = false
    }

    /** Shows the order's pickup, distance (km) and driving time (min) beside the icon. */
    @SuppressLint("SetTextI18n")
    fun showMessage(name: String, distance: Double, waitTime: Double) {
        binding.address.text = name
        binding.distance.text = context.getString(R.string.distance_km, "%.1f".format(distance))
        binding.appxTime.text = context.getString(R.string.time_min, "%.0f".format(waitTime))
        binding.message.isVisible = true
    }

    fun hideMessage() {
        binding.message.isVisible = false
    }

    companion object {
        @Volatile
        private var instance: PopupOrder? = null

        fun getInstance(context: Context): PopupOrder = instance ?: synchronized(this) {
            instance ?: PopupOrder(context.applicationContext).also { instance = it }
        }
    }
}

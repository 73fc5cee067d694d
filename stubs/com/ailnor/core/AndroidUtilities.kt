// Stand-in for the outside library com.ailnor.core (not served by any registry): the in-process
// action bus the app posts to and the display sizes it reads, written from its callers.
package com.ailnor.core

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

interface ActionListener {
    fun onAction(action: Int, vararg data: Any?)
}

object AndroidUtilities {
    private val listeners = HashMap<Int, MutableList<ActionListener>>()

    /** Screen density, set by checkDisplaySize. */
    @JvmField
    var density = 1f

    /** Display size in pixels, set by checkDisplaySize. */
    @JvmField
    val displaySize = Point()

    /** Height of the status bar in pixels, read from the system dimension. */
    @JvmField
    var statusBarHeight = 0

    fun addActionListener(id: Int, listener: ActionListener) {
        synchronized(listeners) { listeners.getOrPut(id) { mutableListOf() } += listener }
    }

    fun removeActionListener(id: Int, listener: ActionListener) {
        synchronized(listeners) { listeners[id]?.remove(listener) }
    }

    /** Calls every listener registered under id with the action and its data, on the main thread (listeners touch views). */
    fun onAction(id: Int, action: Int, vararg data: Any?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { onAction(id, action, *data) }
            return
        }
        val targets = synchronized(listeners) { listeners[id]?.toList() }.orEmpty()
        targets.forEach { it.onAction(action, *data) }
    }

    /** Reads density, display size and status bar height for the given configuration. */
    fun checkDisplaySize(context: Context, newConfiguration: Configuration?) {
        val res = context.resources
        density = res.displayMetrics.density
        val config = newConfiguration ?: res.configuration
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        @Suppress("DEPRECATION")
        wm?.defaultDisplay?.getSize(displaySize)
        if (displaySize.x == 0 || displaySize.y == 0) {
            displaySize.set(
                (config.screenWidthDp * density).toInt(),
                (config.screenHeightDp * density).toInt()
            )
        }
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) statusBarHeight = res.getDimensionPixelSize(id)
    }
}

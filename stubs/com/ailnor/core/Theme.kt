// Stand-in for the outside library com.ailnor.core (not served by any registry): the app's
// theme colours as its callers read them.
package com.ailnor.core

import android.graphics.Color
import android.util.TypedValue

object Theme {
    /** The theme's colorPrimary, resolved from the application's theme on first use. */
    val colorPrimary: Int by lazy {
        val value = TypedValue()
        val found = runCatching {
            Application.context.theme.resolveAttribute(
                androidx.appcompat.R.attr.colorPrimary, value, true
            )
        }.getOrDefault(false)
        if (found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT) value.data
        else Color.rgb(0x2E, 0x7D, 0x32)
    }

    /** The colour with its alpha set to the given percent (0..100). */
    fun alpha(color: Int, alpha: Int): Int =
        Color.argb(alpha.coerceIn(0, 100) * 255 / 100, Color.red(color), Color.green(color), Color.blue(color))
}

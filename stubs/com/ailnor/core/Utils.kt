// Stand-in for the outside library com.ailnor.core (not served by any registry): the size and
// layout helpers its callers use.
package com.ailnor.core

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlin.math.ceil

private fun density(): Float =
    if (AndroidUtilities.density != 1f) AndroidUtilities.density
    else runCatching { Application.context.resources.displayMetrics.density }.getOrDefault(1f)

/** Density-independent pixels to pixels. */
fun dp(value: Int): Int = dp(value.toFloat())

fun dp(value: Float): Int = if (value == 0f) 0 else ceil(density() * value).toInt()

fun Number.dp(): Int = dp(toFloat())

fun linearLayoutParams(
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    weight: Float = 0f,
    gravity: Int = -1,
    leftMargin: Int = 0,
    topMargin: Int = 0,
    rightMargin: Int = 0,
    bottomMargin: Int = 0
): LinearLayout.LayoutParams = LinearLayout.LayoutParams(width, height, weight).also {
    it.gravity = gravity
    it.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
}

fun measureSpec_exactly(size: Int): Int = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

/** A transparent background that shows a rounded highlight while pressed. */
fun createRadSelectorDrawable(topRad: Int, bottomRad: Int): Drawable {
    val pressed = GradientDrawable().apply {
        setColor(Theme.alpha(Color.BLACK, 12))
        val t = topRad.toFloat()
        val b = bottomRad.toFloat()
        cornerRadii = floatArrayOf(t, t, t, t, b, b, b, b)
    }
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), pressed)
        addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
    }
}

/*
 * Extension helpers for Android UI code. They convert the current window size to
 * density-independent units, read dimensions, colors and theme attributes, toggle shimmer
 * placeholders, build rounded ripple backgrounds, and show a colored, top-anchored snackbar with
 * custom content. The functions share no state, and each works only from its receiver's resources,
 * theme or window. The plain-function forms near the end delegate to the Context extensions.
 */
package uz.unical.core.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.window.layout.WindowMetricsCalculator
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import java.util.Arrays
import uz.unical.umid.core.R
import kotlin.math.roundToInt

/**
 * The receiver must be an Activity, because the metrics are computed for its window; any other
 * Context makes the cast throw ClassCastException.
 */
fun Context.getScreenWH(): Point {
    val metrics = WindowMetricsCalculator.getOrCreate()
        .computeCurrentWindowMetrics(this as Activity)

    // Pixel bounds are divided by display density and then truncated, so a 1080-pixel width at
    // density 2.75 yields 392, not 393.
    return Point((metrics.bounds.width() / resources.displayMetrics.density).toInt(),
        (metrics.bounds.height() / resources.displayMetrics.density).toInt())
}

/**
 * Rounds the pixel value to the nearest integer, so 10.5 becomes 11; getDimen below keeps the raw
 * float instead.
 */
fun Fragment.getResDimen(dimen: Int): Int = resources.getDimension(dimen).roundToInt()

/**
 * When no anchor view is given, the window's decor view is used; small only lowers the message
 * text to 16sp.
 */
fun Activity.showSnackbar(message: String, duration: Int = Snackbar.LENGTH_LONG, level: SnackLevels = SnackLevels.SUCCESS, view: View? = null, small: Boolean = false, onTouch: () -> Unit = {}) {
    val v = view ?: window.decorView
    // The built-in text is left empty because the inflated layout supplies the message and icon.
    val snackbar = Snackbar.make(v, "", duration)
    // custom content placed inside the snackbar
    val inflate = layoutInflater.inflate(R.layout.layout_snack, null)
    // Tapping anywhere on the custom content runs onTouch first and then dismisses the snackbar.
    inflate.setOnClickListener {
        onTouch()
        snackbar.dismiss()
    }

    // The layout must contain a TextView with id message, or the non-null assertion throws.
    val txView = inflate.findViewById<TextView>(R.id.message)!!
    if (small) {
        txView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
    }
    // Only WARNING also switches the message text to black; SUCCESS and ERROR keep the layout's
    // text color and tint the icon white.
    val drawableRes = when(level) {
        SnackLevels.SUCCESS -> {
            TextViewCompat.setCompoundDrawableTintList(txView, ColorStateList.valueOf(Color.WHITE))
            R.drawable.ic_round_done_all_24
        }
        SnackLevels.WARNING -> {
            TextViewCompat.setCompoundDrawableTintList(txView, ColorStateList.valueOf(Color.BLACK))
            txView.setTextColor(ContextCompat.getColor(this, R.color.black))
            R.drawable.ic_round_warning_32
        }
        SnackLevels.ERROR -> {
            TextViewCompat.setCompoundDrawableTintList(txView, ColorStateList.valueOf(Color.WHITE))
            R.drawable.ic_round_error_24
        }
    }
    txView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    txView.text = message
    // Each level gets its own fixed opaque background color, applied to the whole snackbar view.
    when(level) {
        SnackLevels.SUCCESS -> snackbar.setBackgroundTint(0xFF00a86b.toInt())
        SnackLevels.WARNING -> snackbar.setBackgroundTint(0xFFffcc33.toInt())
        SnackLevels.ERROR -> snackbar.setBackgroundTint(0xFFc41e3a.toInt())
    }

    val layout = snackbar.view as Snackbar.SnackbarLayout
    // The cast requires FrameLayout parameters on the snackbar view; gravity TOP then moves it
    // away from its default bottom position.
    val params = layout.layoutParams as FrameLayout.LayoutParams
    params.gravity = Gravity.TOP
    // These margins are raw pixels and are not scaled by density.
    params.setMargins(16, 84, 16, 16);
    params.height = FrameLayout.LayoutParams.WRAP_CONTENT
    params.width = FrameLayout.LayoutParams.MATCH_PARENT
    layout.layoutParams = params


    // Index 0 places the custom content before the snackbar's own message and action views.
    layout.addView(inflate, 0)
    snackbar.show()
}

val ViewGroup.inflate: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * Shows the placeholder and starts its animation; stop reverses both and removes the view from
 * layout with GONE.
 */
fun ShimmerFrameLayout.start() {
    visibility = View.VISIBLE
    startShimmer()
}

fun ShimmerFrameLayout.stop() {
    visibility = View.GONE
    stopShimmer()
}

fun Fragment.getDimen(id: Int) = resources.getDimension(id)

fun View.getDimen(id: Int) = resources.getDimension(id)

/**
 * Resolves the color resource with the view's context, so theme-dependent colors follow that
 * context.
 */
@ColorInt
fun View.findColor(@ColorRes resId: Int) = ContextCompat.getColor(context, resId)

//TODO: Ixtiyoriy ravishda statusBar background colorini o'rnatish
fun Activity.setStatusBarColor(@ColorInt color: Int, isLight: Boolean = false) {
}

//TODO: Rippleni xar xil ranglarini/shakllarini berish uchun yordamchi funksiya
fun Context.makeRippleDrawable(
    @ColorInt rippleColor: Int = ContextCompat.getColor(this, R.color.black_alpha_25),
    @ColorInt backgroundColor: Int = ContextCompat.getColor(this, android.R.color.transparent),
    @ColorInt disabledColor: Int = backgroundColor,
    cornerRadius: Float = 8F
): Drawable {
    // The eight entries hold the x and y radius of each of the four corners, and all are set to
    // the same converted radius.
    val cornerRadii: FloatArray = FloatArray(8)
    Arrays.fill(cornerRadii, cornerRadius.dp)
    var contentDrawable: GradientDrawable? = null
    var maskDrawable: ShapeDrawable? = null
    // A transparent background yields a mask-only ripple, so nothing is drawn at rest and the mask
    // limits the ripple to the rounded shape; any other background becomes rounded
    // GradientDrawable content.
    if (backgroundColor == Color.TRANSPARENT) {
        maskDrawable = ShapeDrawable(RoundRectShape(cornerRadii, null, null))
        maskDrawable.colorFilter = PorterDuffColorFilter(rippleColor, PorterDuff.Mode.SRC_IN)
    } else {
        contentDrawable = GradientDrawable()
        contentDrawable.cornerRadii = cornerRadii
        // State specs are matched in order, so an activated or enabled view shows backgroundColor
        // and only a disabled, non-activated view shows disabledColor.
        contentDrawable.color = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ), intArrayOf(backgroundColor, backgroundColor, disabledColor)
        )
    }

    // The same ripple color is used for the pressed, focused and activated states.
    return RippleDrawable(
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_activated)
            ), intArrayOf(rippleColor, rippleColor, rippleColor)
        ), contentDrawable, maskDrawable
    )
}

/**
 * Plain-function form for callers not using extension syntax; it applies all default colors and
 * radius 8.
 */
fun makeRippleDrawable(context: Context) = context.makeRippleDrawable()

fun Context.getColorFromAttr(
    @AttrRes attrColor: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true
): Int {
    // The boolean result is not checked; with resolveRefs true, references are followed to their
    // final value.
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    // For a color attribute this is the packed ARGB value; if the attribute is absent, the
    // TypedValue's prior data is returned, which is 0 for a fresh one.
    return typedValue.data
}

fun Activity.clearDrawUnderStatusBar() {
}

fun Fragment.clearDrawUnderStatusBar() {
}

fun Activity.drawUnderStatusBar() {
}

fun getColorFromAttr(context: Context, @AttrRes attrColor: Int) = context.getColorFromAttr(attrColor)

/*
 * Gathers independent helpers for dp conversion, money formatting, safe parsing, the keyboard, map
 * intents, language lookup, logging and cache clearing. moneyFormat shares one formatter,
 * configured once at load. Several extensions have @JvmName twins that give Java callers a static
 * form.
 */
package uz.unical.core.utils

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import uz.unical.umid.core.R

/**
 * Scales by the system display metrics rather than a given context's; at density 2, 8.dp is 16f.
 */
val Number.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * Same as dp but truncated toward zero: at density 1.5, 3.dpi is 4.5, which becomes 4.
 */
val Number.dpi: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()


/**
 * Returns quietly on a null view or an inactive input method manager, and swallows any exception,
 * so callers get no signal when hiding fails.
 */
fun hideKeyboard(view: View?) {
    try {
        if (view == null) return
        val imm: InputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (!imm.isActive) return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (e: java.lang.Exception) {
    }
}

fun Fragment.setStatusBarColor(@ColorInt color: Int, isLight: Boolean = false) {

}

@JvmName("setStatusBarColorOf")
fun setStatusBarColor(fragment: Fragment, color: Int, isLight: Boolean = false) =
    fragment.setStatusBarColor(color, isLight)

/**
 * The empty currency symbol leaves only the grouped number in the output.
 */
private val decimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH).apply {
    currencySymbol = ""
}

/**
 * A single shared instance, so any change to it reaches every moneyFormat caller. It rounds half
 * up to at most three fraction digits: 1234.5678 prints as 1,234.568, and 5 as 5. Null formats as
 * 0.
 */
val instanceMoney: NumberFormat = NumberFormat.getCurrencyInstance(Locale.ENGLISH)
    .also {
        it as DecimalFormat
        it.decimalFormatSymbols = decimalFormatSymbols
        it.roundingMode = RoundingMode.HALF_UP
        it.maximumFractionDigits = 3
        it.minimumFractionDigits = 0
    }

fun Number?.moneyFormat(): String {
    return instanceMoney.format(this ?: 0)
}

@JvmName("moneyFormatOf")
fun moneyFormat(number: Number?) = number.moneyFormat()

@Suppress("NOTHING_TO_INLINE")
inline infix fun <T> Boolean.ter(options: Pair<T, T>): T {
    return when (this) {
        true -> options.first
        false -> options.second
    }
}

/**
 * Null gives 0, since both clock readings are nearly equal. Integer division drops the remainder,
 * so 2500 ms ago gives 2, and a future value gives a negative number.
 */
fun Long?.elapsedTimeInSeconds(): Long {
    return (System.currentTimeMillis() - (this ?: System.currentTimeMillis())) / 1000
}

/**
 * Picks the app by comparing mapType to string resources; null or an empty string takes the
 * google_map branch. Any exception, such as no activity for the intent, starts a generic geo
 * intent with the coordinates instead.
 */
fun Context.navigate(
    lat: Double,
    lng: Double,
    mapType: String? = getString(R.string.google_map)
) {
    try {
        var type = mapType
        if (type == null)
            type = getString(R.string.google_map)
        if (type == getString(R.string.google_map) || type == "") {
            // The google_map and yandex_nav_map branches pin the intent to one package. The others
            // leave the choice to whatever handles the URI scheme.
            val gmmIntentUri = Uri.parse("google.navigation:q=$lat,$lng")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
            return
        }
        if (type == getString(R.string.yandex_map)) {
            val gmmIntentUri = Uri.parse("yandexmaps://maps.yandex.ru/?ll=$lat,$lng&z=11&l=map")
            startActivity(Intent(Intent.ACTION_VIEW, gmmIntentUri))
            return
        }
        if (type == getString(R.string.gis_map)) {
            val gmmIntentUri =
                Uri.parse("dgis://2gis.ru/routeSearch/rsType/car/to/$lat,$lng")
            startActivity(Intent(Intent.ACTION_VIEW, gmmIntentUri))
            return
        }
        if (type == getString(R.string.yandex_nav_map)) {
            val gmmIntentUri =
                Uri.parse("yandexnavi://build_route_on_map?lat_to=$lat&lon_to=$lng")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("ru.yandex.yandexnavi")
            startActivity(mapIntent)
            return
        }
        if (type == getString(R.string.osm_map)) {
            val gmmIntentUri =
                Uri.parse("http://osmand.net/go?lat=$lat&lon=$lng&z=17")
            startActivity(Intent(Intent.ACTION_VIEW, gmmIntentUri))
        }
    } catch (e: Exception) {
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$lat,$lng"))
        startActivity(mapIntent)
    }
}

/**
 * Inner quotes are not escaped: a"b becomes "a"b".
 */
fun String.surroundWithDoubleQuotes(): String = String.format("\"%s\"", this)

@JvmName("surroundWithDoubleQuotesOf")
fun surroundWithDoubleQuotes(text: String) = text.surroundWithDoubleQuotes()


/**
 * Any parse failure, such as an empty string or "12a", gives 0, so a real 0 can't be told apart
 * from bad input.
 */
fun String.toSafeInt(): Int = try {
    this.toInt()
} catch (ex: Exception) {
    0
}

fun String.toSafeDouble(): Double = try {
    this.toDouble()
} catch (ex: Exception) {
    0.0
}

/**
 * Tests isBlank, so whitespace-only text gives null, while other text comes back untrimmed.
 */
fun String.nullIfEmpty(): String? = if (this.isBlank()) null else this

/**
 * Reads colorPrimary with 0 as the default, and recycles the TypedArray before returning.
 */
fun Context.fetchPrimaryColor(): Int {
    val value = TypedValue()
    obtainStyledAttributes(
        value.data,
        intArrayOf(androidx.appcompat.R.attr.colorPrimary)
    ).apply {
        val color = getColor(0, 0)
        recycle()
        return color
    }
}

/**
 * Codes match exactly and case-sensitively. Any other code, "UZ" included, gets the same English
 * entry as "en".
 */
fun String.getAppLang(): AppLanguage {
    return when (this) {
        "uz" -> {
            AppLanguage(
                "uz",
                "O'zbek",
                flag = R.drawable.ic_uzb_flag
            )
        }

        "kaa" -> {
            AppLanguage(
                "kaa",
                "Qaraqalpaq",
                flag = R.drawable.ic_karakalpak_flag
            )
        }

        "ru" -> {
            AppLanguage(
                "ru",
                "Русский",
                flag = R.drawable.ic_flag_russia
            )
        }

        "en" -> {
            AppLanguage(
                "en",
                "English",
                flag = R.drawable.ic_flag_usa
            )
        }
        "kk" -> {
            AppLanguage(
                "kk",
                "Қазақша",
                flag = R.drawable.ic_flag_kz
            )
        }
        "ky" -> {
            AppLanguage(
                "ky",
                "Кыргызча",
                flag = R.drawable.ic_flag_usa
            )
        }
        "tg" -> {
            AppLanguage(
                "tg",
                "Tajik",
                flag = R.drawable.ic_flag_usa
            )
        }
        else -> {
            AppLanguage(
                "en",
                "English",
                flag = R.drawable.ic_flag_usa
            )
        }
    }
}

/**
 * Both arguments are evaluated before the choice, unlike the branches of an if expression.
 */
inline fun <T> ternary(boolean: Boolean, ifTrue: T, ifFalse: T): T = if (boolean) ifTrue else ifFalse

@JvmName("ternaryOf")
inline fun <T> Boolean.ternary(ifTrue: T, ifFalse: T): T = ternary(this, ifTrue, ifFalse)

/**
 * A null message logs the text null under the fixed tag.
 */
fun loggerE(message: String?) {
    android.util.Log.e("Driver", message ?: "null")
}

/**
 * Clears only Glide's in-memory caches; Glide expects this call on the main thread.
 */
fun Context.clearGlideMemory() = com.bumptech.glide.Glide.get(this).clearMemory()

/** Must run off the main thread. */
fun Context.clearGlideDiskCache() = com.bumptech.glide.Glide.get(this).clearDiskCache()

/**
 * Deletes each entry inside cacheDir but keeps the directory itself. A null listing does nothing.
 */
fun Context.clearInternalCache() {
    cacheDir.listFiles()?.forEach { it.deleteRecursively() }
}

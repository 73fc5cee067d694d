/*
 * View, list, image and text-field extensions used by the screens. Each helper keeps its state
 * inside the listener, decoration or watcher it installs, so calling addDivider or
 * addCurrencyFormatter twice stacks a second instance. setSafeOnClickListener replaces the view's
 * click listener. loadRemote and set also have top-level twins that take the receiver as an
 * argument, for callers that cannot use extension syntax.
 */
package uz.unical.core.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.MutableStateFlow
import uz.unical.umid.core.R

/** A click listener that ignores clicks coming within [interval] ms of the last handled one. */
fun View.setSafeOnClickListener(interval: Int = 1000, onSafeClick: (View) -> Unit) {
    // lastClick lives in this closure, so each call starts a fresh window. With the default 1000
    // ms, clicks 0, 400 and 1100 ms after the first run the first and third only.
    var lastClick = 0L
    setOnClickListener {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or release clicks.
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < interval) return@setOnClickListener
        lastClick = now
        onSafeClick(it)
    }
}

/** A 1 dp line under each item; under the last one too only with [withLast]. */
fun RecyclerView.addDivider(context: Context? = null, withLast: Boolean = false) {
    // Without a context argument, the RecyclerView's own context resolves the colour.
    val paint = Paint().apply { color = ContextCompat.getColor(context ?: this@addDivider.context, R.color.line_color) }
    // coerceAtLeast keeps the line visible where the converted value would be 0 px.
    val height = 1.dpi.coerceAtLeast(1)
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        // Every item except the last gets a line unless withLast is set. With 5 items, positions 0
        // to 3 qualify.
        private fun hasLine(parent: RecyclerView, view: View, state: RecyclerView.State) =
            withLast || parent.getChildAdapterPosition(view) < state.itemCount - 1

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Reserving the bottom offset makes room for the line so it does not overlap the next
            // item.
            if (hasLine(parent, view, state)) outRect.bottom = height
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (!hasLine(parent, child, state)) continue
                // translationY is added so the line moves with its item during animations.
                val top = child.bottom + child.translationY
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
            }
        }
    })
}

/** Loads the image at [url]; with no url, shows the initials of the names (if given). */
fun ImageView.loadRemote(url: String?, firstname: String? = null, lastname: String? = null) {
    // Takes the first letter of each non-null name. Empty names contribute nothing, so "anna" and
    // null give "A".
    val initials = listOfNotNull(firstname, lastname).mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString("")
    // With no initials there is no placeholder, so a missing url leaves the view empty.
    val placeholder = if (initials.isEmpty()) null else InitialsDrawable(initials, ContextCompat.getColor(context, R.color.dodger_blue))
    if (url.isNullOrEmpty()) {
        // Clearing cancels any pending load into this view, so a late result cannot replace the
        // placeholder.
        Glide.with(this).clear(this)
        setImageDrawable(placeholder)
    } else Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

/**
 * Java-callable form taking the view as an argument; it passes no names, so no initials are shown.
 */
fun loadRemote(view: ImageView, url: String?) = view.loadRemote(url)

/**
 * Draws the initials in white, centred on a coloured oval that fills the bounds.
 */
private class InitialsDrawable(private val text: String, color: Int) : Drawable() {
    private val back = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val letters = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val r = bounds
        canvas.drawOval(r.left.toFloat(), r.top.toFloat(), r.right.toFloat(), r.bottom.toFloat(), back)
        // Letters are 40% of the height; a 100 px tall drawable uses 40 px text.
        letters.textSize = r.height() * 0.4f
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyphs sit vertically centred.
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (letters.descent() + letters.ascent()) / 2, letters)
    }

    override fun setAlpha(alpha: Int) {
        back.alpha = alpha
        letters.alpha = alpha
    }

    // Only the background takes the colour filter; the letters stay white.
    override fun setColorFilter(colorFilter: ColorFilter?) {
        back.colorFilter = colorFilter
    }

    // Reported as translucent because the corners outside the oval stay transparent.
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

/**
 * Named function form of the dpi extension property.
 */
fun Int.getDpi(): Int = dpi

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun <T> MutableStateFlow<T>.set(value: T) {
    this.value = value
}

/**
 * JvmName keeps this apart from the extension set, which compiles to the same JVM parameters.
 */
@JvmName("setTo")
fun <T> set(flow: MutableStateFlow<T>, value: T) = flow.set(value)

/**
 * Emits the text on every change while collected. trySend does not suspend the UI thread, and a
 * value is dropped if the buffer is full.
 */
fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            trySend(s)
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    addTextChangedListener(watcher)
    // awaitClose keeps the flow open until the collector cancels and then removes the watcher;
    // callbackFlow fails without it.
    awaitClose { removeTextChangedListener(watcher) }
}

/** Groups the digits of the integer part with ',' while typing: "1234567.5" shows "1,234,567.5". */
fun EditText.addCurrencyFormatter() {
    // Locale.ENGLISH fixes ',' as the grouping separator whatever the device locale, matching the
    // commas stripped below.
    val grouping = DecimalFormat("#,###", DecimalFormatSymbols(Locale.ENGLISH))
    addTextChangedListener(object : TextWatcher {
        private var running = false
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // The replace below triggers this method again; the flag stops that nested pass.
            if (running) return
            // Commas and whitespace are removed first, so grouped text is regrouped from scratch:
            // "12,3456" becomes "123,456".
            val clean = s.toString().replace(",", "").replace("\\s".toRegex(), "")
            val whole = clean.substringBefore('.')
            // An empty or non-numeric integer part leaves the text as typed, as with "", ".5" or
            // "1-2".
            val number = whole.toBigIntegerOrNull() ?: return
            // BigInteger keeps long amounts exact. The decimal part is appended as typed, so
            // "1234." shows "1,234.".
            val text = grouping.format(number) + (if ('.' in clean) "." + clean.substringAfter('.') else "")
            // Returning on equal text avoids an edit when grouping changes nothing.
            if (text == s.toString()) return
            running = true
            s.replace(0, s.length, text)
            running = false
        }
    })
}

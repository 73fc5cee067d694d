package uz.unical.core.utils

import android.text.InputFilter
import android.text.Spanned

/** Accepts an edit only if the whole text stays a number in [min, max]. */
class MinMaxFilter(private val min: Int, private val max: Int) : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val text = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (text.isEmpty()) return null
        val value = text.toIntOrNull() ?: return ""
        return if (value in min..max) null else ""
    }
}

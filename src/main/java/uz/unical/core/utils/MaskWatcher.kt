/*
 * A TextWatcher that rewrites the field through format after every edit. It guards against its own
 * replace re-entering afterTextChanged.
 */
package uz.unical.core.utils

import android.text.Editable
import android.text.TextWatcher

/** Re-types the digits of the text into a mask: each '#' takes a digit, other chars are kept. */
class MaskWatcher(private val mask: String) : TextWatcher {
    val maxLength = mask.length

    private var isRunning = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // The replace below fires afterTextChanged again; the flag makes that nested call return
        // at once.
        if (isRunning) return
        isRunning = true
        val formatted = format(editable.toString())
        // Skipping the replace when nothing changed avoids an edit that would only trigger further
        // callbacks.
        if (formatted != editable.toString()) editable.replace(0, editable.length, formatted)
        isRunning = false
    }

    fun format(text: String): String {
        val digits = text.filter { it.isDigit() }
        val out = StringBuilder()
        var i = 0
        for (c in mask) {
            // Output stops right after the last digit, so trailing literals are not added. With
            // mask "##/##", text "123" gives "12/3", and "12" gives "12".
            if (i == digits.length) break
            if (c == '#') out.append(digits[i++]) else out.append(c)
        }
        return out.toString()
    }

    companion object {
        fun buildCreditCardWatcher(prefix: String) = MaskWatcher("$prefix#### #### #### ####")

        fun buildCreditCardExpiryDateWatcher() = MaskWatcher("##/##")
    }
}

package uz.unical.core.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * An on/off switch that shows the state its owner sets with on() and off(); taps go to the row
 * that holds it, not to the switch.
 */
class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    init {
        isClickable = false
        isFocusable = false
    }

    fun on() {
        isChecked = true
    }

    fun off() {
        isChecked = false
    }
}

package uz.unical.core.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Implemented by the host activity: shows a snackbar over its content. */
interface Snack {
    fun showSnack(
        message: String,
        duration: Int = Snackbar.LENGTH_LONG,
        level: SnackLevels = SnackLevels.SUCCESS,
        parent: View? = null,
        small: Boolean = false,
        onDismiss: () -> Unit = {}
    )
}

package uz.unical.core.ui.custom

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar

/**
 * A blocking, non-cancelable progress overlay. Without force, showing waits a moment so that
 * quick work doesn't flash it; a hide before then cancels the show.
 */
class LoadingDialog(private val activity: Activity) : Dialog(activity) {

    private val handler = Handler(Looper.getMainLooper())
    private val showRunnable = Runnable { if (!activity.isFinishing && !isShowing) show() }

    init {
        setCancelable(false)
        setContentView(ProgressBar(activity))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showDialog(force: Boolean) {
        handler.removeCallbacks(showRunnable)
        if (force) showRunnable.run() else handler.postDelayed(showRunnable, SHOW_DELAY)
    }

    fun hideDialog(force: Boolean) {
        handler.removeCallbacks(showRunnable)
        if (isShowing) dismiss()
    }

    private companion object {
        const val SHOW_DELAY = 300L
    }
}

/*
 * Base bottom sheet that opens fully expanded, at either the given height or the full parent
 * height. It shows its view model's error messages as snackbars through the host activity. The
 * sizing runs in the dialog's show listener, once the sheet view exists. Message collection
 * follows the view lifecycle.
 */
package uz.unical.core.ui.base

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uz.unical.core.utils.Snack

abstract class BaseBottomSheetFragment(private val height: Int? = null) :
    BottomSheetDialogFragment() {

    abstract val viewModel: BaseViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di ->
            val sheet = (di as BottomSheetDialog)
            sheet.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                it.layoutParams.let { params ->
                    // Without an explicit height the sheet fills its parent
                    params.height = height ?: -1
                    it.layoutParams = params
                    BottomSheetBehavior.from(it).apply {
                        // Setting the peek height to the whole screen height, along with the
                        // expanded state, keeps the sheet from opening half collapsed.
                        peekHeight = Resources.getSystem().displayMetrics.heightPixels
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarted when it starts, so no
            // messages are shown while the sheet is not visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The host activity must implement Snack, or this cast throws. Each snackbar
                    // is anchored to the sheet's root view.
                    viewModel.showErrorMessage.collectLatest {
                        (activity as Snack).showSnack(
                            it.message,
                            level = it.level,
                            parent = this@BaseBottomSheetFragment.view?.rootView,
                            onDismiss = {}
                        )
                    }
                }
            }
        }
    }
}

/*
 * Shows a confirmation dialog with a positive and a negative button, sized to 60% of the screen
 * width. Unlike ConfirmPhotoDialog, its buttons do not close it. The caller reacts to onAction and
 * onCancel, can switch the positive button to a progress indicator with setLoading while work
 * runs, and dismisses the dialog itself.
 */
package uz.unical.profile.ui.photo.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.profile.databinding.DialogConfirmSubmitBinding
import uz.unical.umid.core.R

class ConfirmSubmitDialog(
    private val onAction: () -> Unit = {},
    val onCancel: () -> Unit = {}
) : DialogFragment() {

    private lateinit var binding: DialogConfirmSubmitBinding


    companion object {
        const val TAG = "dialog_confirm_submit"
    }


    // Swaps the positive button for the loading indicator, or back again. It reads binding, so it
    // must be called only after onCreateView has inflated the layout, or the lateinit access
    // throws.
    fun setLoading(state: Boolean) {
        if (state) {
            binding.positive.visibility = View.GONE
            binding.loading.visibility = View.VISIBLE
        } else {
            binding.positive.visibility = View.VISIBLE
            binding.loading.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager after a rotation or a restore, without what the caller
        // handed it: it closes, and the driver opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // For example, a screen 1080 pixels wide gives a width of 648, while the height follows
        // the content.
        val width = (resources.displayMetrics.widthPixels * 0.6).toInt()
        dialog!!.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.background_transparent)
        binding = DialogConfirmSubmitBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_out))
        binding.positive.setSafeOnClickListener {
            // The dialog stays open after onAction. Calling setLoading(true) hides the positive
            // button so it cannot be pressed again while the work runs.
            onAction()
        }
        binding.negative.setSafeOnClickListener {
            onCancel()
        }
        // Back presses and outside touches do not close the dialog, so only the caller's own
        // dismiss ends it.
        isCancelable = false
    }


}

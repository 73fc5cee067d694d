/*
 * Shows a full-screen dialog that previews an image file and asks the user to accept or reject it.
 * The positive button runs onAction and the negative button runs onCancel, and each then closes
 * the dialog. The file and both callbacks live only in constructor fields, with defaults that do
 * nothing.
 */
package uz.unical.profile.ui.photo.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import java.io.File
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.profile.databinding.DialogConfirmPhotoBinding
import uz.unical.umid.core.R

class ConfirmPhotoDialog(
    private val imageFile: File = File(""),
    private val onAction: () -> Unit = {},
    private val onCancel: () -> Unit = {}
) : DialogFragment() {

    private lateinit var binding: DialogConfirmPhotoBinding


    companion object {
        const val TAG = "dialog_confirm_photo"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager after a rotation or a restore, without what the caller
        // handed it: it closes, and the driver opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog starts, after its window exists, and stretches that window to
        // fill the screen in both directions.
        dialog!!.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Makes the window background transparent, so only the inflated layout is drawn.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.background_transparent)
        binding = DialogConfirmPhotoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_out))
        binding.image.setImageURI(Uri.fromFile(imageFile))
        binding.negative.setSafeOnClickListener {
            onCancel()
            // Closes the dialog even if the host has already saved its state, where a plain
            // dismiss would throw.
            dismissAllowingStateLoss()
        }
        binding.positive.setSafeOnClickListener {
            onAction()
            dismissAllowingStateLoss()
        }
        // Back presses and outside touches do not close the dialog, so it ends only through a
        // button or the self-dismiss on restore.
        isCancelable = false
    }


}

/*
 * Checks the overlay permission on each resume and when the button is tapped. If it is missing,
 * the button opens the system settings page for this package. The return from settings, a later
 * resume and a successful check all call next(), and the leaving flag lets only the first of these
 * navigate for each view.
 */
package uz.unical.taxi.app.entrance.ui.entarnce

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import uz.unical.core.ui.base.BaseScreen
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentPopupPermissionBinding

/**
 * Asks for the right to draw over other apps (the order popup of DriverService); already granted,
 * it goes straight on.
 */
@AndroidEntryPoint(BaseScreen::class)
class PopUpPermissionScreen : Hilt_PopUpPermissionScreen(R.layout.fragment_popup_permission) {

    private var _binding: FragmentPopupPermissionBinding? = null
    /**
     * Set by next() and cleared in onDestroyView, so a second caller does nothing, for example
     * onResume running right after the settings result.
     */
    private var leaving = false
    private val binding get() = _binding!!

    // Whatever the driver chose in the settings, the entrance goes on.
    private val overlaySettings =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { next() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPopupPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupUI() {
        binding.continueButton.setOnClickListener {
            if (canDrawOverlays()) next()
            else overlaySettings.launch(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().packageName)
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (canDrawOverlays()) next()
    }

    /**
     * Below API 23 this returns true without asking Settings.
     */
    private fun canDrawOverlays() =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(requireContext())

    private fun next() {
        if (leaving) return
        leaving = true
        navigate(PopUpPermissionScreenDirections.actionPopUpPermissionScreenToOtherPermissionsScreen())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Reset so that a view created again for this screen can navigate once more.
        leaving = false
    }
}

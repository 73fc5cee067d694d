/*
 * Shows an instruction screen for a photo check and starts TakePhotoActivity for either a car
 * photo or a driver license photo, chosen from the typeTroubleshoot navigation argument. The view
 * binding exists only between onCreateView and onDestroyView, and the toolbar's back button is
 * handed to the view model.
 */
package uz.unical.profile.ui.photo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.setStatusBarColor
import uz.unical.profile.R
import uz.unical.profile.databinding.FragmentStartCheckBinding
import uz.unical.profile.ui.photo.vm.StartCheckViewModel

@AndroidEntryPoint(BaseFragment::class)
class StartCheckFragment : Hilt_StartCheckFragment(R.layout.fragment_start_check) {

    private var _binding: FragmentStartCheckBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private val args by navArgs<StartCheckFragmentArgs>()
    override val viewModel: StartCheckViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStartCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.back()
        }

        // Title
        binding.titleLabel.text = if (args.typeTroubleshoot == "NO_CAR_PHOTO" ||
            args.typeTroubleshoot == "CAR_PHOTO_REJECTED"
        )
            // Both car types get the car title, and every other value, including unknown ones,
            // gets the license title. The description below shows args.explanation for every type
            // except the two NO_* values.
            requireContext().getString(uz.unical.umid.core.R.string.no_car_photo)
        else requireContext().getString(uz.unical.umid.core.R.string.driver_license_photo_check)

        // Description
        binding.titleExplanationLabel.text = when (args.typeTroubleshoot) {
            "NO_CAR_PHOTO" -> requireContext().getString(uz.unical.umid.core.R.string.no_car_photo)
            "NO_DRIVER_LICENCE_PHOTO" -> requireContext().getString(uz.unical.umid.core.R.string.driver_license_photo_check)
            else -> args.explanation
        }

        // startCheck
        binding.startCheck.setSafeOnClickListener {
            // The car types send CAMERA_CAR and all others send CAMERA_LICENSE. is_rejected is
            // true only for the matching REJECTED type, so NO_CAR_PHOTO sends false and
            // CAR_PHOTO_REJECTED sends true.
            val intent = Intent(requireContext(), TakePhotoActivity::class.java)
            if (args.typeTroubleshoot == "NO_CAR_PHOTO" || args.typeTroubleshoot == "CAR_PHOTO_REJECTED") {
                // Car Photo
                intent.putExtra("camera_type", "CAMERA_CAR")
                intent.putExtra("is_rejected", args.typeTroubleshoot == "CAR_PHOTO_REJECTED")
                startActivity(intent)
                // This screen is popped right after the activity starts, so returning from the
                // camera does not land here again.
                findNavController().popBackStack()
            } else {
                // License photo
                intent.putExtra("camera_type", "CAMERA_LICENSE")
                intent.putExtra("is_rejected", args.typeTroubleshoot == "DRIVER_LICENSE_PHOTO_REJECTED")
                startActivity(intent)
                findNavController().popBackStack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting the colour in onResume applies it again each time the screen returns to the
        // foreground.
        setStatusBarColor(uz.unical.umid.core.R.color.line_color, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the fragment from holding on to the destroyed view
        // hierarchy.
        _binding = null
    }

}

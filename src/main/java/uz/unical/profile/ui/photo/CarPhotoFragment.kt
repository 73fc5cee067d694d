/*
 * Lets the user photograph the front, back, both sides, interior and trunk of a car, plus a selfie
 * in it, then shows and uploads those photos. Tapping one of the seven image views opens
 * TakePhotoActivity for one doc type. The returned file path is stored in the matching
 * DocumentImage of the view model's carFiles list, and an observer redraws the views from that
 * list. collectFlow asks for previously submitted photos after a short delay and loads them from
 * remote URLs. It also follows the upload state to enable or disable the save button, show snacks
 * and navigate back. The binding is usable only between onCreateView and onDestroyView.
 */
package uz.unical.profile.ui.photo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.loadRemote
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.data.enums.profile.ImageDocType
import uz.unical.domain.data.ui.profile.photo.DocumentImage
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.R
import uz.unical.profile.databinding.FragmentCarPhotoBinding
import uz.unical.profile.ui.photo.vm.CarPhotoViewModel
import uz.unical.umid.core.R as RSecondary

@AndroidEntryPoint(BaseFragment::class)
class CarPhotoFragment : Hilt_CarPhotoFragment(R.layout.fragment_car_photo) {
    /**
     * Nullable backing field, set in onCreateView and cleared in onDestroyView so the fragment
     * does not hold the destroyed view hierarchy.
     */
    private var _binding: FragmentCarPhotoBinding? = null
    override val viewModel: CarPhotoViewModel by viewModels()
    /**
     * Throws if read outside the view's lifetime, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment reaches the CREATED state.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                // The camera activity echoes back the doc type, which picks the entry to fill; a
                // missing extra falls back to CAR_FRONT.
                val imageDocType = result.data?.getStringExtra("doc_type")?.let {
                    ImageDocType.getImageDocType(it)
                } ?: ImageDocType.CAR_FRONT
                val filePath = result.data?.getStringExtra("singlePhoto")
                filePath?.let { path ->
                    val updatedList = viewModel.carFiles.value
                    // Updates the matching entry in place; if no entry has that type, the list is
                    // unchanged but is still passed to setCarFiles, the same instance that was
                    // read.
                    updatedList?.find { it.imageType == imageDocType }?.image = File(path)
                    viewModel.setCarFiles(updatedList)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCarPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.back()
        }

        // All seven listeners share one intent; each overwrites "doc_type" before launching, so
        // the extra always matches the view tapped last.
        val intent = Intent(requireContext(), TakePhotoActivity::class.java).apply {
            putExtra("camera_type", "SINGLE_SHOOT")
        }

        binding.pictureFrontOfCar.setSafeOnClickListener {
            intent.putExtra("doc_type", "CAR_FRONT")
            resultLauncher.launch(intent)
        }

        binding.pictureBackOfCar.setSafeOnClickListener {
            intent.putExtra("doc_type", "CAR_REAR")
            resultLauncher.launch(intent)
        }

        binding.pictureRightOfCar.setSafeOnClickListener {
            intent.putExtra("doc_type", "CAR_RIGHT")
            resultLauncher.launch(intent)
        }

        binding.pictureLeftOfCar.setSafeOnClickListener {
            intent.putExtra("doc_type", "CAR_LEFT")
            resultLauncher.launch(intent)
        }

        binding.pictureTakenInsideCar.setSafeOnClickListener {
            intent.putExtra("doc_type", "CAR_SALON")
            resultLauncher.launch(intent)
        }

        binding.pictureOfCarTrunk.setSafeOnClickListener {
            intent.putExtra("doc_type", "CAR_LUGGAGE")
            resultLauncher.launch(intent)
        }

        binding.sittingInTheCar.setSafeOnClickListener {
            intent.putExtra("doc_type", "SELFIE")
            resultLauncher.launch(intent)
        }

        // Uploads only when the list exists and at least one entry has a local file; otherwise the
        // tap does nothing.
        binding.saveButton.setOnClickListener {
            val list = viewModel.carFiles.value
            if (list != null && list.any { it.image != null }) {
                viewModel.updateCarPhotos(list)
            }
        }

        // Reads carFiles.value instead of the emitted argument. Entries with a null image are
        // skipped, so a remote picture already in a view stays until a local shot replaces it. Doc
        // types outside these seven are ignored.
        viewModel.carFiles.observe(viewLifecycleOwner) {
            val list = viewModel.carFiles.value
            list?.forEach { document: DocumentImage ->
                val uri = document.image?.let { it1 -> Uri.fromFile(it1) }
                uri?.let {
                    when(document.imageType){
                        ImageDocType.CAR_LEFT -> binding.pictureLeftOfCar.setImageURI(it)
                        ImageDocType.CAR_RIGHT -> binding.pictureRightOfCar.setImageURI(it)
                        ImageDocType.CAR_FRONT -> binding.pictureFrontOfCar.setImageURI(it)
                        ImageDocType.CAR_REAR -> binding.pictureBackOfCar.setImageURI(it)
                        ImageDocType.CAR_LUGGAGE -> binding.pictureOfCarTrunk.setImageURI(it)
                        ImageDocType.CAR_SALON -> binding.pictureTakenInsideCar.setImageURI(it)
                        ImageDocType.SELFIE -> binding.sittingInTheCar.setImageURI(it)
                        else -> Unit
                    }
                }
            }
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // Runs in the view lifecycle scope outside repeatOnLifecycle, so the fetch starts once per
        // view instead of on every restart, and only after 400 ms.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                delay(400)
                viewModel.getSubmittedCarPhotos()
            }
        }

        // Suspends until the view is destroyed. The two collectors restart each time the view
        // reaches STARTED and are cancelled when it stops.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

            launch {
                viewModel.submittedCarPhotos.collect {
                    when (it) {
                        is UIState.Fail -> {}
                        is UIState.Loading -> {}
                        is UIState.Success -> {
                            // Success with null data passes null to every loadRemote call.
                            binding.pictureFrontOfCar.loadRemote(it.data?.frontImage)
                            binding.pictureOfCarTrunk.loadRemote(it.data?.baggageImage)
                            binding.pictureTakenInsideCar.loadRemote(it.data?.salonImage)
                            binding.pictureLeftOfCar.loadRemote(it.data?.leftSideImage)
                            binding.pictureRightOfCar.loadRemote(it.data?.rightSideImage)
                            binding.pictureBackOfCar.loadRemote(it.data?.backImage)
                            binding.sittingInTheCar.loadRemote(it.data?.selfieImage)
                        }
                        null -> {}
                    }
                }
            }

            launch {
                viewModel.uploadCarPhotos.collect {
                    when (it) {
                        is UIState.Fail -> {
                            // Uses an empty message when the failure has no validation message.
                            // The button is re-enabled so the user can try again.
                            viewModel.showSnack(
                                AlertMessage(
                                    it.dataValidation?.message ?: "",
                                    SnackLevels.ERROR
                                )
                            )
                            binding.saveButton.isEnabled = true
                        }

                        is UIState.Loading -> {
                            // Stays disabled while the upload runs, so repeated taps cannot start
                            // another upload.
                            binding.saveButton.isEnabled = false
                        }

                        is UIState.Success -> {
                            binding.saveButton.isEnabled = true
                            viewModel.showSnack(
                                AlertMessage(
                                    getString(RSecondary.string.success),
                                    SnackLevels.SUCCESS
                                )
                            )
                            // Leaves the screen through the view model only after the success
                            // snack has been requested.
                            viewModel.back()
                        }
                        null -> {}
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the status bar colour is set again when the user returns to
        // this screen.
        setStatusBarColor(RSecondary.color.line_color, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any access through binding throws until the view is created again.
        _binding = null
    }


}

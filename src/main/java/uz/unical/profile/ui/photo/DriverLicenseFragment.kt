/*
 * Lets the user photograph the front and back of a driver's license and a selfie holding it, then
 * submit them through CarPhotoViewModel. Each tile opens TakePhotoActivity with a doc_type extra.
 * The returned file path is stored in the matching entry of the view model's licenseFiles list,
 * and an observer redraws every tile that has a local file. When flows start, previously submitted
 * photos are fetched after 400 ms and loaded from remote URLs. Saving sends the list, and the
 * upload state toggles the button, shows a snack and navigates back on success.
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
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.databinding.FragmentDriverLicenseBinding
import uz.unical.profile.ui.photo.vm.CarPhotoViewModel
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseFragment::class)
class DriverLicenseFragment : Hilt_DriverLicenseFragment(uz.unical.profile.R.layout.fragment_driver_license) {

    private var _binding: FragmentDriverLicenseBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    internal val binding get() = _binding!!

    override val viewModel: CarPhotoViewModel by viewModels()
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs only for RESULT_OK. If doc_type is absent, CAR_FRONT is used. The file is
            // attached only when the list contains an entry of that type; otherwise nothing
            // changes. The list is changed in place and then passed back to setLicenseFiles.
            if (it.resultCode == Activity.RESULT_OK) lifecycleScope.launch {
                val docType =
                    it.data?.getStringExtra("doc_type")?.let { ImageDocType.getImageDocType(it) }
                        ?: ImageDocType.CAR_FRONT
                val path = it.data?.getStringExtra("singlePhoto")
                path?.let {
                    val list = viewModel.licenseFiles.value
                    list?.find { it.imageType == docType }?.image = File(path)
                    viewModel.setLicenseFiles(list)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDriverLicenseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            viewModel.back()
        }

        // One Intent is shared by all three tiles. Each click overwrites doc_type just before
        // launching, so the extra always names the tile that was tapped.
        val intent = Intent(requireContext(), TakePhotoActivity::class.java)
        intent.putExtra("camera_type", "SINGLE_SHOOT")
        binding.frontOfTheLicense.setSafeOnClickListener {
            intent.putExtra("doc_type", "LICENSE_FRONT")
            resultLauncher.launch(intent)
        }
        binding.backOfTheLicense.setSafeOnClickListener {
            intent.putExtra("doc_type", "LICENSE_BACK")
            resultLauncher.launch(intent)
        }
        binding.pictureHoldingLicense.setSafeOnClickListener {
            intent.putExtra("doc_type", "SELFIE_AND_LICENSE")
            resultLauncher.launch(intent)
        }
        // Nothing is sent when the list is null or when no entry has an image yet. A list with at
        // least one picked photo is sent whole.
        binding.saveButton.setOnClickListener {
            viewModel.licenseFiles.value?.let {
                if (it.any { it.image != null }) {
                    viewModel.updateLicensePhotos(it)
                }
            }
        }
        // The emitted value is ignored and licenseFiles.value is read again. Entries without an
        // image are skipped, so remotely loaded pictures in those tiles are kept. Types other than
        // the three license types are ignored.
        viewModel.licenseFiles.observe(viewLifecycleOwner) {
            viewModel.licenseFiles.value?.forEach {
                if (it.image == null) return@forEach
                when (it.imageType) {
                    ImageDocType.LICENSE_FRONT -> {
                        binding.frontOfTheLicense.setImageURI(it.image?.let { file -> Uri.fromFile(file) })
                    }

                    ImageDocType.LICENSE_BACK -> {
                        binding.backOfTheLicense.setImageURI(it.image?.let { file -> Uri.fromFile(file) })
                    }

                    ImageDocType.SELFIE_AND_LICENSE -> {
                        binding.pictureHoldingLicense.setImageURI(it.image?.let { file -> Uri.fromFile(file) })
                    }

                    else -> {}
                }
            }
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // The fetch runs in its own coroutine so the 400 ms delay does not hold up the collectors
        // below. repeatOnLifecycle suspends the caller, so code placed after it would not run
        // while the view is alive.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                delay(400)
                viewModel.getSubmittedLicensePhotos()
            }
        }
        // Both collectors are cancelled when the view drops below STARTED and restarted when it
        // returns to STARTED.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.submittedLicensePhotos.collect {
                    when (it) {
                        is UIState.Fail -> {
                        }

                        is UIState.Loading -> {}
                        is UIState.Success -> {
                            val data = it.data
                            // A null data object passes null for all three tiles. Fail and Loading
                            // leave the tiles unchanged.
                            binding.frontOfTheLicense.loadRemote(data?.frontImage)
                            binding.backOfTheLicense.loadRemote(data?.backImage)
                            binding.pictureHoldingLicense.loadRemote(data?.selfieImage)
                        }
                        null -> {}
                    }
                }
            }
            launch {
                viewModel.uploadLicensePhotos.collect {
                    when (it) {
                        is UIState.Fail -> {
                            viewModel.showSnack(
                                AlertMessage(
                                    it.dataValidation?.message ?: "Error",
                                    SnackLevels.ERROR
                                )
                            )
                            // Re-enabling after a failure lets the user retry. It pairs with the
                            // disable in Loading, which blocks repeated submits while a request is
                            // in flight.
                            binding.saveButton.isEnabled = true
                        }

                        is UIState.Loading -> {
                            binding.saveButton.isEnabled = false
                        }

                        is UIState.Success -> {
                            binding.saveButton.isEnabled = true
                            viewModel.showSnack(
                                AlertMessage(
                                    getString(R.string.success),
                                    SnackLevels.SUCCESS
                                )
                            )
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
        // The status bar colour is set on every resume, so it is restored after returning from
        // TakePhotoActivity.
        setStatusBarColor(R.color.line_color, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy. Any
        // later use of binding will throw.
        _binding = null
    }
}

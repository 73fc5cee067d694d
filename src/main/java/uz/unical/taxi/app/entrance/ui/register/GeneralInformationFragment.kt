/*
 * Shows a read-only summary of the registration data held in the activity-scoped
 * RegisterViewModel, in three lists for credentials, car details and license details. Confirming
 * calls register(), and collectFlow watches registerState for the outcome while the view is at
 * least started. Success marks the user registered and opens the main screen, a validation failure
 * maps field errors onto the layout, and any other failure shows an error snack.
 */
package uz.unical.taxi.app.entrance.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.state.UIState
import uz.unical.domain.utils.validation.setValidationErrors
import uz.unical.navigation.Direction
import uz.unical.navigation.ktx.navController
import uz.unical.taxi.app.databinding.FragmentGeneralInformationBinding
import uz.unical.taxi.app.entrance.ui.register.adapters.InfoAdapter
import uz.unical.umid.core.R

class GeneralInformationFragment : BaseFragment() {


    private var _binding: FragmentGeneralInformationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the non-null assertion throws
     * while _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModels gives every fragment in the same activity one shared instance, so data
     * entered on earlier registration screens is readable here.
     */
    override val viewModel: RegisterViewModel by activityViewModels()

    /**
     * Each section has its own adapter because an adapter holds a single list.
     */
    private val credentialsAdapter = InfoAdapter()
    private val carDetailsAdapter = InfoAdapter()
    private val licenseAdapter = InfoAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGeneralInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerCredential.setAdapter(credentialsAdapter)
        binding.recyclerDetailCar.setAdapter(carDetailsAdapter)
        binding.recyclerDetailLicense.setAdapter(licenseAdapter)

        binding.recyclerCredential.addDivider()
        binding.recyclerDetailCar.addDivider()
        binding.recyclerDetailLicense.addDivider()


        // The lists are submitted each time the view is created, so returning from the back stack
        // shows the view model's current data.
        credentialsAdapter.submitList(viewModel.getCredentials(requireContext()))
        carDetailsAdapter.submitList(viewModel.getCarDetails(requireContext()))
        licenseAdapter.submitList(viewModel.getLicenseDetails(requireContext()))

        binding.confirmButton.setSafeOnClickListener {
            viewModel.register()
        }

        binding.toolbar.setNavigationOnClickListener {
            viewModel.back()
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // Collection stops when the view falls below STARTED and restarts on return. collectLatest
        // cancels handling of an older state as soon as a newer one arrives.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.registerState.collectLatest {
                    when (it) {
                        is UIState.Success -> {
                            // The flag is set before navigating, so it is already recorded when
                            // the main screen opens.
                            viewModel.setIsRegistered(true)
                            navController?.navigate(Direction.Main)
                        }

                        is UIState.Fail -> {
                            // Only validation failures carry per-field data, which may be null.
                            // Other codes are resolved to a string resource through code.message.
                            if (it.code == ResponseCodes.VALIDATION) {
                                setValidationErrors(
                                    this@GeneralInformationFragment,
                                    binding.root,
                                    it.dataValidation?.data
                                )
                            } else viewModel.showSnack(
                                AlertMessage(
                                    message = getString(it.code.message),
                                    level = SnackLevels.ERROR
                                )
                            )
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume because other screens can change the status bar colour.
        setStatusBarColor(R.color.line_color, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment itself may stay alive on the back stack.
        _binding = null
    }

}

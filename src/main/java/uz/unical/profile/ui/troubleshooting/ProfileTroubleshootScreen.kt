/*
 * Shows a list of troubleshooting items for the driver profile and turns a tap on each item into a
 * fix: a navigation action, the wireless settings screen, or a GPS enable request. The view model
 * holds a troubleshoot state. Two collectors combine that state with the live network and GPS
 * flows from GlobalState and rebuild the list through viewModel.getStatus. The collectFlow pass
 * fills the list while the state is not Success, passing null for photo and driver data. Once
 * Success arrives, the onResume collector takes over and also sets the header labels.
 */
package uz.unical.profile.ui.troubleshooting

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.ui.base.NavigationCommand
import uz.unical.core.utils.GlobalState
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.gone
import uz.unical.core.utils.requestGPSOn
import uz.unical.core.utils.setStatusBarColor
import uz.unical.core.utils.visible
import uz.unical.domain.data.enums.profile.SubmitImageState
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.data.enums.TroubleshootType
import uz.unical.profile.databinding.FragmentProfileTroubleshootingBinding
import uz.unical.profile.ui.troubleshooting.adapters.ProfileTroubleShootAdapter
import uz.unical.profile.ui.troubleshooting.vm.ProfileTroubleshootingViewModel
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseFragment::class)
class ProfileTroubleshootScreen :
    Hilt_ProfileTroubleshootScreen(
        uz.unical.profile.R.layout.fragment_profile_troubleshooting
    ) {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentProfileTroubleshootingBinding? = null
    private val binding get() = _binding!!
    override val viewModel: ProfileTroubleshootingViewModel by viewModels()
    private val adapter = ProfileTroubleShootAdapter()
    /**
     * Keeps the collector started in onResume so the next resume can cancel it before launching
     * another, leaving at most one running.
     */
    private var troubleshootJob: Job? = null

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created. The result callback is empty, so the list only updates when
     * GlobalState.isGpsEnabled emits a new value.
     */
    private var requestGps: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileTroubleshootingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; the fragment itself can outlive its
        // view, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = adapter
        binding.recycler.addDivider()
        // Rejected and missing photos open the start check flow with the enum name and the item's
        // reason. Accepted and pending photos open the driver licence or car photo screen. A tap
        // on DRIVER_ACTIVE or DRIVER_BLOCKED does nothing.
        adapter.setOnAdapterItemClickListener {
            when (it.typeTroubleshoot){
                TroubleshootType.DRIVER_ACTIVE -> {}
                TroubleshootType.DRIVER_BLOCKED -> {}
                TroubleshootType.DRIVER_LICENSE_PHOTO_ACCEPTED -> {
                    viewModel.navigate(NavigationCommand(ProfileTroubleshootScreenDirections.actionProfileTroubleshootScreenToDriverLicenseScreen()))
                }
                TroubleshootType.DRIVER_LICENSE_PHOTO_REJECTED -> {
                    viewModel.navigate(NavigationCommand(ProfileTroubleshootScreenDirections.actionProfileTroubleshootScreenToStartCheckFragment(
                        it.typeTroubleshoot.name, it.reason)))
                }
                TroubleshootType.DRIVER_LICENSE_PHOTO_PENDING -> {
                    viewModel.navigate(NavigationCommand(ProfileTroubleshootScreenDirections.actionProfileTroubleshootScreenToDriverLicenseScreen()))
                }
                TroubleshootType.NO_DRIVER_LICENCE_PHOTO -> {
                    viewModel.navigate(NavigationCommand(ProfileTroubleshootScreenDirections.actionProfileTroubleshootScreenToStartCheckFragment(
                        it.typeTroubleshoot.name, it.reason)))
                }
                TroubleshootType.CAR_PHOTO_ACCEPTED -> {
                    viewModel.navigate(NavigationCommand(ProfileTroubleshootScreenDirections.actionProfileTroubleshootScreenToCarPhotoScreen()))
                }
                TroubleshootType.CAR_PHOTO_REJECTED -> {
                    viewModel.navigate(NavigationCommand(ProfileTroubleshootScreenDirections.actionProfileTroubleshootScreenToStartCheckFragment(
                        it.typeTroubleshoot.name, it.reason)))
                }
                TroubleshootType.CAR_PHOTO_PENDING -> {
                    viewModel.navigate(NavigationCommand(ProfileTroubleshootScreenDirections.actionProfileTroubleshootScreenToCarPhotoScreen()))
                }
                TroubleshootType.NO_CAR_PHOTO -> {
                    viewModel.navigate(NavigationCommand(ProfileTroubleshootScreenDirections.actionProfileTroubleshootScreenToStartCheckFragment(
                        it.typeTroubleshoot.name, it.reason)))
                }
                TroubleshootType.NO_INTERNET ->{
                    // startActivity throws when no activity can handle the intent; the exception
                    // is swallowed, so the tap then has no effect.
                    try {
                        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                    }catch (e:Exception){}
                }
                TroubleshootType.NO_GPS -> {
                    // Passes the launcher registered above, so any resolution dialog is started
                    // through it.
                    requestGPSOn(requestGps)
                }
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            // Back navigation goes through the view model, the same path used by the item taps.
            viewModel.back()
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // repeatOnLifecycle cancels this block when the view drops below STARTED and runs it again
        // on return, so the state is fetched again on every restart.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // Waits 404 ms before each call to getState.
                delay(404L)
                viewModel.getState()
            }

            // combine emits only after all flows have emitted once, then again on every change.
            // This pass has no photo or account data, so null is passed for those; it stands
            // aside once the troubleshoot data has loaded.
            launch {
                combine(
                        viewModel.troubleshootState,
                        GlobalState.isConnectedToNetwork(),
                        GlobalState.isGpsEnabled()
                ) { troubleshoot, isInternet, isGpsEnabled ->
                    Triple(troubleshoot, isInternet, isGpsEnabled)
                }.collect { (troubleshoot, isInternetOn, isGpsOn) ->
                    if (troubleshoot is UIState.Success) return@collect
                    // With all three photo and driver arguments null, getStatus can only draw on
                    // the context and the two connectivity booleans. This pass keeps the list
                    // current while the state is Loading, Fail or null.
                    adapter.submitList(
                            viewModel.getStatus(
                                    requireContext(),
                                    isInternetOn,
                                    isGpsOn,
                                    licensePhotoState = null,
                                    carPhotoState = null,
                                    driverState = null,
                            )
                    )
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the status bar colour is restored when returning from the
        // screens opened above.
        setStatusBarColor(R.color.line_color, true)

        // Here the troubleshoot result is merged with live network and GPS state, so the list and
        // header follow connectivity changes. The collector lives until the view is destroyed or
        // the next resume replaces it, not only while resumed.
        troubleshootJob?.cancel()
        // Runs in the view lifecycle scope rather than under repeatOnLifecycle, so it keeps
        // collecting while the fragment is stopped. It ends only when the view is destroyed or the
        // next onResume cancels it.
        troubleshootJob = viewLifecycleOwner.lifecycleScope.launch {
            combine(
                viewModel.troubleshootState,
                GlobalState.isConnectedToNetwork(),
                GlobalState.isGpsEnabled()
            ) { troubleshoot, internet, gps ->
                Triple(troubleshoot, internet, gps)
            }
                .collect { (troubleshoot, isInternet, isGps) ->
                    when (troubleshoot) {
                        is UIState.Loading,
                        is UIState.Fail -> {}
                        is UIState.Success -> {
                            // A missing photo state falls back to SubmitImageState.NO_PHOTO, so a
                            // Success whose data is null still produces photo items. The reasons
                            // and driver state pass through as null.
                            adapter.submitList(
                                viewModel.getStatus(
                                    requireContext(),
                                    isInternet,
                                    isGps,
                                    troubleshoot.data?.licensePhotoState ?: SubmitImageState.NO_PHOTO,
                                    troubleshoot.data?.licensePhotoReason,
                                    troubleshoot.data?.carPhotoState ?: SubmitImageState.NO_PHOTO,
                                    troubleshoot.data?.carPhotoReason,
                                    troubleshoot.data?.state,
                                )
                            )
                            // The header reads as good to go only when negativeCount is exactly 0
                            // and both GPS and internet are on. If data is null, negativeCount is
                            // null rather than 0, so the header shows access limited. For example,
                            // negativeCount 0 with GPS off also gives access limited and shows the
                            // explanation label.
                            if (troubleshoot.data?.negativeCount == 0 && isGps && isInternet) {
                               binding.accessLabel.text = ctx.getString(R.string.you_are_good_to_go)
                                binding.accessExplanationLabel.gone()
                            } else {
                               binding.accessLabel.text = ctx.getString(R.string.access_limited)
                                binding.accessExplanationLabel.visible()
                            }
                        }
                        // A null state is ignored, leaving the list and header as they were.
                        null -> {}
                    }
                }
        }
    }

}

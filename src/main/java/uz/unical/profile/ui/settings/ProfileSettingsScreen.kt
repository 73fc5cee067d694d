/*
 * Renders and edits app settings: vibration on notification, app language, night mode, the map app
 * used for navigation, a location filter switch, logout, and the app version and build time.
 * onViewCreated wires each row's click to a bottom sheet, a dialog or a view-model setter.
 * collectFlow, while the view is at least STARTED, asks the view model for its current values and
 * redraws every label and switch from five combined view-model flows. The filter row flips its
 * switch at once and shows loading, then filterUpdateState either keeps the flip or puts the
 * switch back to TaxiUtils.filterEnabled. Views are reached through a nullable binding that exists
 * only between onCreateView and onDestroyView.
 */
package uz.unical.profile.ui.settings

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseActivity
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.Config
import uz.unical.core.utils.setStatusBarColor
import uz.unical.core.utils.toTime
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState
import uz.unical.navigation.Direction
import uz.unical.navigation.ktx.navController
import uz.unical.profile.R
import uz.unical.profile.data.enums.SettingItemTypes
import uz.unical.profile.databinding.FragmentProfileSettingsBinding
import uz.unical.profile.ui.settings.dialogs.LanguageBottomSheetDialog
import uz.unical.profile.ui.settings.dialogs.NightModeSheetDialog
import uz.unical.profile.ui.settings.dialogs.SettingBottomSheetDialog
import uz.unical.profile.ui.settings.view_models.ProfileSettingsViewModel

@AndroidEntryPoint(BaseFragment::class)
class ProfileSettingsScreen :
    Hilt_ProfileSettingsScreen(R.layout.fragment_profile_settings) {
    override val viewModel: ProfileSettingsViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so binding is null outside the view's
     * lifetime and every later access goes through a null check.
     */
    private var _binding: FragmentProfileSettingsBinding? = null
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.toolbar.setNavigationOnClickListener {
                viewModel.back()
            }
            binding.vibrate.root.setOnClickListener {
                // Sends the opposite of the current canVibrate value; the switch itself is redrawn
                // only when the combined collector in collectFlow sees the new value.
                viewModel.setVibrate(!viewModel.canVibrate.value)
            }
            binding.vibrate.customSwitch.setEnabled(true)
            binding.language.root.setOnClickListener {
                // The sheet lists Config.SUPPORTED_LANG, and its callback runs with the chosen
                // entry.
                LanguageBottomSheetDialog(data = Config.SUPPORTED_LANG) {language ->
                    viewModel.setAppLanguage(language)
                    // set logout text to new language
                    binding.logOut.setText(getString(uz.unical.umid.core.R.string.log_out))
                }.show(childFragmentManager, "setting_bottom_sheet_dialog")
            }
            binding.filter.title.setText(uz.unical.umid.core.R.string.filter_location)

            // setup filter location
            binding.filter.root.setOnClickListener {
                // The switch is flipped before the result is known: with TaxiUtils.filterEnabled
                // false, the switch turns on and setFilterEnabled(true) is sent. The
                // filterUpdateState collector later stops the loading and, on any non-success
                // state, restores the switch.
                viewModel.startLoading()
                if (!TaxiUtils.filterEnabled) {
                    binding.filter.customSwitch.on()
                } else {
                    binding.filter.customSwitch.off()
                }
                viewModel.setFilterEnabled(!TaxiUtils.filterEnabled)
            }
            // Read once from AppCompatDelegate's default mode when the view is created; any mode
            // other than follow-system or yes, such as MODE_NIGHT_NO, shows the light label.
            binding.uiMode.value.setText(
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                    uz.unical.umid.core.R.string.system_default
                } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    uz.unical.umid.core.R.string.dark
                } else {
                    uz.unical.umid.core.R.string.light
                }
            )
            binding.uiMode.root.setOnClickListener {
                NightModeSheetDialog().show(childFragmentManager, "setting_bottom_sheet_dialog")
            }
            binding.navigation.root.setOnClickListener {
                // Options come from getMapSettings. The chosen item is matched by code, and the
                // view model stores the localized display name rather than the code. A code
                // outside these five cases changes nothing.
                SettingBottomSheetDialog(
                    data = viewModel.getMapSettings(requireContext())
                ) { item ->
                    when (item.code) {
                        SettingItemTypes.MAP_GOOGLE.code -> {
                            viewModel.setSelectedMap(getString(uz.unical.umid.core.R.string.google_map))
                        }

                        SettingItemTypes.MAP_YANDEX.code -> {
                            viewModel.setSelectedMap(getString(uz.unical.umid.core.R.string.yandex_map))
                        }

                        SettingItemTypes.MAP_2GIS.code -> {
                            viewModel.setSelectedMap(getString(uz.unical.umid.core.R.string.gis_map))
                        }

                        SettingItemTypes.MAP_YANDEX_NAV.code -> {
                            viewModel.setSelectedMap(getString(uz.unical.umid.core.R.string.yandex_nav_map))
                        }

                        SettingItemTypes.MAP_OSM.code -> {
                            viewModel.setSelectedMap(getString(uz.unical.umid.core.R.string.osm_map))
                        }
                    }
                }.show(childFragmentManager, "setting_bottom_sheet_dialog")
            }
            // Logs out only after confirmation; the cancel button has no listener and just closes
            // the dialog.
            binding.logOut.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(uz.unical.umid.core.R.string.log_out)
                    .setMessage(uz.unical.umid.core.R.string.sure_to_exit)
                    .setNegativeButton(uz.unical.umid.core.R.string.cancel, null)
                    .setPositiveButton(uz.unical.umid.core.R.string.log_out) { _, _ ->
                        viewModel.logOut(requireContext())
                    }
                    .show()
            }
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // The block runs each time the view reaches STARTED and is cancelled when it drops below,
        // so the initial requests and all collectors restart after every return to the foreground.
        this.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // request the initial data after a short delay
                delay(404)
                viewModel.getAppLanguage()
                viewModel.getSelectedMap()
                viewModel.getCanVibrate()
                viewModel.getDriverState()
                viewModel.getFilterControlEnabled()
                viewModel.getFilterEnabled()
            }
            launch {
                // Any non-null state sends the user to the entrance screen. A Success also
                // unsubscribes the host activity's topics using the state's data, which is
                // asserted non-null and requires the activity to be a BaseActivity.
                viewModel.logoutState
                    .collectLatest {
                        if (it != null) {
                            navController?.navigate(Direction.Entrance)
                        }
                        if (it is UIState.Success) {
                            (requireActivity() as BaseActivity).unsubscribeTopics(it.data!!)
                        }
                    }
            }
            launch {
                // collectLatest drops any earlier handling still in progress. A null state means
                // no update yet and is ignored; Success keeps the switch as flipped in the click
                // handler; every other state undoes that flip by matching the switch to
                // TaxiUtils.filterEnabled.
                viewModel.filterUpdateState.collectLatest {
                    when {
                        it == null -> {}
                        it is UIState.Success -> {
                            viewModel.stopLoading()
                        }

                        else -> {
                            viewModel.stopLoading()
                            // filter location not updated, show the current state
                            if (TaxiUtils.filterEnabled) {
                                binding?.filter?.customSwitch?.on()
                            } else {
                                binding?.filter?.customSwitch?.off()
                            }
                        }
                    }
                }
            }
            launch {
                // combine emits only after each of the five flows has produced a value, then again
                // on every change to any of them. The empty collect() exists only to drive these
                // emissions. Each emission rebinds every title, so text follows a language change
                // without recreating the view.
                combine(
                    viewModel.map,
                    viewModel.canVibrate,
                    viewModel.language,
                    viewModel.filterControlEnabled,
                    viewModel.filterEnabled
                ) { map, vibrate, language, controlEnabled, filterEnabled ->
                    binding?.let { binding ->
                        binding.logOut.setText(getString(uz.unical.umid.core.R.string.log_out))
                        binding.headerNavigation.title.setText(getString(uz.unical.umid.core.R.string.navigation))
                        binding.navigation.title.setText(getString(uz.unical.umid.core.R.string.navigation))
                        binding.navigation.value.setText(map)

                        binding.headerGeneral.title.setText(getString(uz.unical.umid.core.R.string.general))

                        binding.language.title.setText(getString(uz.unical.umid.core.R.string.language))
                        // A null language shows the empty string resource instead of a name.
                        val langName = language?.name ?: getString(
                            uz.unical.umid.core.R.string.empty
                        )

                        binding.language.value.setText(langName)

                        binding.uiMode.title.setText(uz.unical.umid.core.R.string.ui_mode)

                        // The switch accepts input only while filter control is enabled. Its on or
                        // off state follows the filterEnabled flow, so each emission overrides any
                        // switch state set directly by the click handler.
                        binding.filter.customSwitch.setEnabled(controlEnabled)
                        if (filterEnabled) {
                            binding.filter.customSwitch.on()
                        } else {
                            binding.filter.customSwitch.off()
                        }
                        binding.vibrate.title.setText(getString(uz.unical.umid.core.R.string.vibrate_on_notification))
                        if (vibrate) {
                            binding.vibrate.customSwitch.on()
                        } else {
                            binding.vibrate.customSwitch.off()
                        }

                        binding.headerOther.title.setText(getString(uz.unical.umid.core.R.string.other))
                        binding.policy.title.setText(getString(uz.unical.umid.core.R.string.privacy_policy))
                        binding.headerAbout.title.setText(getString(uz.unical.umid.core.R.string.about))
                        binding.version.title.setText(getString(uz.unical.umid.core.R.string.version))
                        binding.updatedAt.title.setText(getString(uz.unical.umid.core.R.string.updated_at))
                        binding.version.chevron.isVisible = false
                        binding.updatedAt.chevron.isVisible = false
                        // Only a package lookup failure is caught. Because the version and
                        // build-time labels are set after the lookup, a failure leaves both labels
                        // without new values.
                        try {
                            val buildTimeMillis = Config.BUILT_TIME.toLong()
                            val packageInfo = requireContext().packageManager.getPackageInfo(
                                requireContext().packageName,
                                0
                            )
                            val version = packageInfo.versionName

                            binding.version.value.setText(version)
                            // BUILT_TIME is read as epoch milliseconds and formatted through
                            // toTime().toSimpleString().
                            binding.updatedAt.value.setText(buildTimeMillis.toTime().toSimpleString())
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }.collect()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed; the fragment instance can outlive
        // its view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the white status bar is set again each time this screen
        // returns to the foreground.
        setStatusBarColor(uz.unical.umid.core.R.color.white, true)
    }
}

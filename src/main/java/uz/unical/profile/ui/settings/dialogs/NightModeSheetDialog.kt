/*
 * Shows a bottom sheet with three night mode options (dark, light and follow system) and marks the
 * one that equals AppCompatDelegate's current default mode. Tapping an option stores its code in
 * preferences under "night_mode" and applies that same code as the new default mode. The sheet
 * does not close itself after a tap. It takes no constructor arguments, so unlike the language
 * sheet it loses nothing when the fragment manager rebuilds it.
 */
package uz.unical.profile.ui.settings.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uz.unical.core.PreferenceManager
import uz.unical.core.ui.base.BaseBottomSheetFragment
import uz.unical.core.utils.addDivider
import uz.unical.profile.data.enums.SettingItemTypes
import uz.unical.profile.data.models.profile_settings.bottom_sheet.SettingBottomSheetItem
import uz.unical.profile.databinding.LayoutSettingsBottomSheetBinding
import uz.unical.profile.ui.earning.ProfileEarningViewModel
import uz.unical.profile.ui.settings.adapters.SettingsBottomSheetAdapter
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class NightModeSheetDialog : Hilt_NightModeSheetDialog(-2) {

    override val viewModel: ProfileEarningViewModel by viewModels()
    lateinit var binding: LayoutSettingsBottomSheetBinding

    @Inject
    lateinit var preference: PreferenceManager
    private val adapter = SettingsBottomSheetAdapter()

    companion object {
        const val TAG = "setting_bottom_sheet_dialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutSettingsBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = this.adapter
        binding.recycler.addDivider()
        // An item is marked only on an exact match, so a default of MODE_NIGHT_AUTO_BATTERY or
        // MODE_NIGHT_UNSPECIFIED leaves none of the three marked.
        val currentNightMode = AppCompatDelegate.getDefaultNightMode()
        adapter.submitList(
            listOf(
                SettingBottomSheetItem(
                    SettingItemTypes.NIGHT,
                    getString(R.string.dark),
                    currentNightMode == AppCompatDelegate.MODE_NIGHT_YES
                ),
                SettingBottomSheetItem(
                    SettingItemTypes.LIGHT,
                    getString(R.string.light),
                    currentNightMode == AppCompatDelegate.MODE_NIGHT_NO
                ),
                SettingBottomSheetItem(
                    SettingItemTypes.SYSTEM_DEFAULT,
                    getString(R.string.system_default),
                    currentNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )
            )
        )
        adapter.setOnSettingItemClicked {
            // The int saved here is the same value then passed to setDefaultNightMode, so the
            // stored setting and the applied mode agree.
            preference.edit { editor ->
                editor.putInt("night_mode", it.code).apply()
            }
            // AppCompat recreates started activities when the default mode changes, and this sheet
            // is then rebuilt by the fragment manager along with its activity.
            AppCompatDelegate.setDefaultNightMode(it.code)
        }
    }

}

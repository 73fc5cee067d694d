/*
 * Shows a bottom sheet with the setting items passed to the constructor in a RecyclerView with
 * dividers. Tapping an item sends its SettingItemTypes to onSelect and dismisses the sheet. A
 * sheet with no data closes itself when it starts.
 */
package uz.unical.profile.ui.settings.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import uz.unical.core.ui.base.BaseBottomSheetFragment
import uz.unical.core.utils.addDivider
import uz.unical.profile.data.enums.SettingItemTypes
import uz.unical.profile.data.models.profile_settings.bottom_sheet.BaseSettingBottomSheetItem
import uz.unical.profile.databinding.LayoutSettingsBottomSheetBinding
import uz.unical.profile.ui.earning.ProfileEarningViewModel
import uz.unical.profile.ui.settings.adapters.SettingsBottomSheetAdapter

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class SettingBottomSheetDialog(
    private val data:List<BaseSettingBottomSheetItem>? = null,
    val onSelect: ((type: SettingItemTypes) -> Unit)? = null
) : Hilt_SettingBottomSheetDialog(-2) {
    companion object{
      const val TAG = "setting_bottom_sheet_dialog"
    }

    /**
     * Lazily obtained and scoped to this fragment.
     */
    override val viewModel: ProfileEarningViewModel by viewModels()

    lateinit var binding: LayoutSettingsBottomSheetBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutSettingsBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adapter is set up when the fragment is constructed, before any lifecycle callback runs,
        // so it is ready here even though it is declared lower down.
        binding.recycler.adapter = adapter
        binding.recycler.addDivider()
        data?.apply {
            adapter.submitList(data)
            // The click listener is attached only when data exists, and each click reports the
            // item type before closing the sheet.
            adapter.setOnSettingItemClicked{
                onSelect!!.invoke(it)
                dismiss()
            }
        }
    }
    override fun onStart() {
        super.onStart()
        // The items live only in the constructor, so an instance built with the defaults has
        // nothing to show and closes itself; the state-loss variant does not fail if state has
        // already been saved.
        data ?: dismissAllowingStateLoss()

    }
    private val adapter = SettingsBottomSheetAdapter()

}

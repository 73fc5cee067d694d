/*
 * Shows a bottom sheet listing the languages the caller passes in, reports the tapped one through
 * onSelect and then closes. The list and the callback live only in constructor fields and are
 * never put in saved state, so a recreated instance has neither and closes at once in onCreate.
 * Views are built in onCreateView and wired to the adapter in onViewCreated.
 */
package uz.unical.profile.ui.settings.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import uz.unical.core.ui.base.BaseBottomSheetFragment
import uz.unical.core.utils.AppLanguage
import uz.unical.core.utils.addDivider
import uz.unical.profile.databinding.LayoutSettingsBottomSheetBinding
import uz.unical.profile.ui.earning.ProfileEarningViewModel
import uz.unical.profile.ui.settings.adapters.LanguageBottomSheetAdapter

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class LanguageBottomSheetDialog(
    private val data: List<AppLanguage> = emptyList(),
    val onSelect: (AppLanguage) -> Unit = {}
) : Hilt_LanguageBottomSheetDialog(-2) {

    override val viewModel: ProfileEarningViewModel by viewModels()
    private val adapter = LanguageBottomSheetAdapter()
    lateinit var binding: LayoutSettingsBottomSheetBinding

    companion object {
        const val TAG = "setting_bottom_sheet_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager after a rotation or a restore, without what the caller
        // handed it: it closes, and the driver opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is first assigned here and read in onViewCreated, so it must not be touched
        // before this method has run.
        binding = LayoutSettingsBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = adapter
        binding.recycler.addDivider()
        adapter.submitList(data)
        adapter.setOnSettingItemClicked {
            // The callback runs before dismiss, so the caller gets the choice while the sheet is
            // still attached; with the default empty list there is nothing to tap and the callback
            // never fires.
            onSelect(it)
            dismiss()
        }
    }

}

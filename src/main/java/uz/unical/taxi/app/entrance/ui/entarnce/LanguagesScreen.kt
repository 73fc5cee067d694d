/*
 * Lists the languages the view model offers, each with its name and flag. A tap stores the choice
 * and waits for that to finish, then moves on to the overlay-permission screen and recreates the
 * activity so the new language is applied. The binding exists only between onCreateView and
 * onDestroyView.
 */
package uz.unical.taxi.app.entrance.ui.entarnce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseScreen
import uz.unical.core.utils.AppLanguage
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentLanguagesBinding
import uz.unical.taxi.app.databinding.ItemLanguageBinding

/** The languages of Config.SUPPORTED_LANG; a tap stores one and applies it. */
@AndroidEntryPoint(BaseScreen::class)
class LanguagesScreen : Hilt_LanguagesScreen(R.layout.fragment_languages) {

    private val viewModel: EntranceViewModel by viewModels()

    private var _binding: FragmentLanguagesBinding? = null
    /**
     * Throws if read while no view exists, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLanguagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupUI() {
        binding.recycler.adapter = LanguagesAdapter(viewModel.languages) { language ->
            viewLifecycleOwner.lifecycleScope.launch {
                // join waits for the store to complete, so the recreated activity reads the new
                // language and not the old one.
                viewModel.selectLanguage(language).join()
                navigate(LanguagesScreenDirections.actionLanguagesScreenToPopUpPermissionScreen())
                // MainActivity.attachBaseContext applies the stored language on recreation.
                requireActivity().recreate()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private class LanguagesAdapter(
        private val languages: List<AppLanguage>,
        private val onClick: (AppLanguage) -> Unit
    ) : RecyclerView.Adapter<LanguagesAdapter.VH>() {
        class VH(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = languages.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val language = languages[position]
            holder.binding.name.text = language.name
            // The flag goes on the start side, which is the left in left-to-right layouts and the
            // right in right-to-left ones; 0 leaves the other sides empty.
            holder.binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(language.flag, 0, 0, 0)
            holder.binding.root.setOnClickListener { onClick(language) }
        }
    }
}

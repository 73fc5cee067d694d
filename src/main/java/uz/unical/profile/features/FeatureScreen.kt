/*
 * Shows a list of features and lets the user switch eligible ones on or off. A tap toggles the
 * item locally, sends the ids of all enabled items to the view model, then shows the new list.
 * After a short delay, collectFlow asks the view model to load the features. Each successful load
 * replaces the list. If saving fails, it shows an error snack and loads the list again. The
 * binding exists only between onCreateView and onDestroyView.
 */
package uz.unical.profile.features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.addDivider
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.databinding.FragmentClassesBinding
import uz.unical.profile.features.adapters.FeatureAdapter
import uz.unical.profile.features.view_model.FeatureViewModel

@AndroidEntryPoint(BaseFragment::class)
class FeatureScreen : Hilt_FeatureScreen(uz.unical.profile.R.layout.fragment_classes) {
    private var _binding: FragmentClassesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    override val viewModel: FeatureViewModel by viewModels()
    val adapter = FeatureAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentClassesBinding.inflate(inflater, container, false)
        binding.toolbar.setTitle(uz.unical.umid.core.R.string.feature)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = adapter
        binding.recycler.addDivider()
        adapter.setOnAdapterItemClickListener { tariff ->
            if (tariff.canEnable != true) return@setOnAdapterItemClickListener
            val data = adapter.currentList.map {
                // A null isEnabled toggles to true, and true toggles to false. Copying the item
                // gives the adapter a new object to compare with the old one.
                if (it.id == tariff.id) it.copy(isEnabled = it.isEnabled != true)
                else it
            }
            // Sends every enabled id, not just the tapped one. For example, if items 1 and 3 are
            // on and 2 is tapped, the ids sent are 1, 2 and 3.
            viewModel.setAdditional(data.filter { it.isEnabled == true }.map { it.id })
            adapter.submitList(data)
        }
        binding.toolbar.setNavigationOnClickListener {
            viewModel.back()
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        viewLifecycleOwner.apply {
            // Loads the features after a short delay
            lifecycleScope.launch {
                delay(400)
                // This launch sits outside repeatOnLifecycle, so it does not run again when the
                // view restarts.
                viewModel.getAdditionalFeatures()
            }
            // Both collectors start when the view reaches STARTED and are cancelled when it drops
            // below that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.additionalState.collect {
                        if (it is UIState.Success) {
                            // States other than Success leave the list as it was.
                            adapter.submitList(it.data)
                        }
                    }
                }
                launch {
                    viewModel.setAdditionalState.collect {
                        if (it is UIState.Fail) {
                            viewModel.showSnack(AlertMessage(it.data?.message ?: "", SnackLevels.ERROR))
                            // Reloading replaces the list, including any item the user had just
                            // toggled.
                            viewModel.getAdditionalFeatures()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/*
 * Shows a bottom sheet where the driver types an address, searches for it and picks one of the
 * results. Text typed into the field is debounced and passed to the view model, whose address list
 * state then drives the shimmer, the result list and error snackbars. Tapping a result hands the
 * address to the caller's callback and closes the sheet. The view binding exists only between
 * onCreateView and onDestroyView, and both coroutines are tied to the view lifecycle.
 */
package uz.unical.taxi.app.ui.dialogs

import uz.unical.core.ui.base.BaseBottomSheetFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.showSnackbar
import uz.unical.core.utils.start
import uz.unical.core.utils.stop
import uz.unical.core.utils.textChanges
import uz.unical.domain.data.ui.order.Address
import uz.unical.domain.utils.state.UIState
import uz.unical.taxi.app.databinding.DialogSearchAddressByTextBinding
import uz.unical.taxi.app.ui.adapters.SearchAddressAdapter
import uz.unical.taxi.app.ui.viewModels.SelectAddressViewModel

/**
 * The annotation argument names the real base class, because the class extends the Hilt-generated
 * superclass directly.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class SearchAddressBottomSheet(
    val onSelect: (Address) -> Unit = {}
) : Hilt_SearchAddressBottomSheet() {

    companion object {
        const val TAG = "SearchAddressByTextDialog"
    }

    // Scoped to this fragment, so search state is dropped when the sheet is destroyed.
    override val viewModel: SelectAddressViewModel by viewModels()

    private var _binding: DialogSearchAddressByTextBinding? = null

    // Throws if read before onCreateView or after onDestroyView.
    private val binding get() = _binding!!

    private val searchAddressAdapter = SearchAddressAdapter()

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
        _binding = DialogSearchAddressByTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        viewLifecycleOwner.lifecycleScope.launch {
            collectFlow()
        }
    }

    @OptIn(FlowPreview::class)
    private fun setupUI() {
        binding.recycler.adapter = searchAddressAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Search only once typing has paused for a second
            binding.firstLocationEdt.textChanges().debounce(1000).collectLatest {
                binding.shimmer.start()
                binding.recycler.isVisible = false
                viewModel.getAddressByName(it.toString())
            }
        }
        searchAddressAdapter.setOnclickListener {
            onSelect(it)
            // Allowing state loss keeps a late tap after the state is saved from throwing.
            dismissAllowingStateLoss()
        }
    }

    suspend fun collectFlow() {
        // Collection runs only while the view is at least STARTED, is cancelled when it stops, and
        // restarts when it starts again.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.addressListState.collectLatest {
                    when (it) {
                        is UIState.Loading -> {
                            binding.shimmer.start()
                            binding.recycler.isVisible = false
                        }
                        is UIState.Success -> {
                            binding.shimmer.stop()
                            binding.recycler.isVisible = true
                            // A null list is shown as empty, which clears the earlier results.
                            searchAddressAdapter.submitList(it.data.orEmpty())
                        }
                        is UIState.Fail -> {
                            binding.shimmer.stop()
                            // The list is shown again, so earlier results stay visible beside the
                            // error.
                            binding.recycler.isVisible = true
                            activity?.showSnackbar(getString(it.code.message), level = SnackLevels.ERROR)
                        }
                        // A null state leaves the view unchanged.
                        null -> {}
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

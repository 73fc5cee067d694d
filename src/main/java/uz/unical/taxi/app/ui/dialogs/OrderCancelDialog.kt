/*
 * Shows a bottom sheet where the driver cancels an order, either by picking reasons from a list or
 * typing one, or, when the view model offers no reasons, by dialing a phone number instead. On
 * view creation it asks the view model for reasons and collects two states. reasonsState picks
 * which layout and button action is shown. cancelOrderState drives the button's enabled state, the
 * error display and closing. Selection is tracked both in the adapter's list and in the reason
 * field, and both are read when the cancel button is pressed.
 */
package uz.unical.taxi.app.ui.dialogs

import uz.unical.core.utils.OnActionListener
import uz.unical.core.ui.base.BaseBottomSheetFragment
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.addDivider
import uz.unical.domain.data.ui.order.Reason
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.state.UIState
import uz.unical.domain.utils.validation.setValidationErrors
import uz.unical.taxi.app.databinding.ModalCancelReasonBinding
import uz.unical.taxi.app.ui.adapters.ReasonAdapter
import uz.unical.taxi.app.ui.viewModels.MainViewModel
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class OrderCancelDialog(private val id: String? = null, private val localId: String = "") : Hilt_OrderCancelDialog(-1) {
    lateinit var binding: ModalCancelReasonBinding
    override val viewModel: MainViewModel by viewModels()
    /**
     * Single reason whose name is sent on cancel; it is set on each list tap and takes priority
     * over the typed text.
     */
    var reason: Reason? = null
    private val adapter = ReasonAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager after a rotation or a restore, without what the caller
        // handed it: it closes, and the driver opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ModalCancelReasonBinding.inflate(inflater)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Only hides the error once the text is non-blank; clearing the field again does not bring
        // the error back.
        binding.reasonInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrBlank()) {
                    binding.errorText.visibility = View.GONE
                }
            }
        })


        binding.recycler.adapter = adapter
        // item is the tapped row before toggling, so item.isSelected is its old state. Example:
        // with A and B selected, tapping B leaves only A selected and reason becomes A; tapping C
        // next makes reason C. With nothing left selected, reason becomes null.
        adapter.onItemClicked = OnActionListener { item ->
            val list = adapter.currentList.map {
                if (it.id == item.id) it.copy(isSelected = !it.isSelected)
                else it
            }
            // A deselected reason is not sent: the last one still selected is.
            reason = if (!item.isSelected) item else list.lastOrNull { it.isSelected }
            adapter.submitList(list)
        }
        binding.recycler.addDivider(requireContext())
        // All three coroutines run in the view lifecycle scope, so they stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.getReasons()
            }
            launch {
                viewModel.reasonsState.collect {
                    if (it == null) return@collect
                    // No reasons available: offer calling the given phone number instead
                    if (it.first == null) {
                        adapter.submitList(listOf())
                        binding.phoneNumber.text = it.second

                        binding.callLayout.visibility = View.VISIBLE
                        binding.reasonsLayout.visibility = View.GONE
                        binding.button.visibility = View.VISIBLE
                        binding.button.setText(R.string.call)
                        binding.button.background.setTint(Color.GREEN)
                        // The click parameter is ignored so that it still refers to the reasons
                        // state, whose second value is dialed.
                        binding.button.setOnClickListener { _ ->
                            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel: ${it.second}")))
                        }
                    } else {
                        adapter.submitList(it.first)
                        binding.callLayout.visibility = View.GONE
                        binding.reasonsLayout.visibility = View.VISIBLE
                        binding.button.visibility = View.VISIBLE
                        binding.button.setText(R.string.cancel)
                        binding.button.background.setTint(Color.RED)
                        binding.button.setOnClickListener {
                            // Reason text is the selected reason's name if any, else the typed
                            // text unless blank, else null. The id list comes from the adapter
                            // separately, so several selected rows can be sent while only one name
                            // is.
                            viewModel.cancelOrder(
                                id,
                                localId,
                                reason = if (reason != null) reason?.name
                                    else if (binding.reasonInput.text.isNullOrBlank()) null else binding.reasonInput.text.toString(),
                                ids = adapter.getSelectedIds()
                            )
                        }
                    }
                }
            }
            launch {
                viewModel.cancelOrderState.collect {
                    when (it) {
                        is UIState.Fail -> {
                            // Re-enabled so the driver can retry after a failure; Loading disables
                            // it so a second tap cannot send another cancel while one is in
                            // progress.
                            binding.button.isEnabled = true
                            // Validation failures are shown on the form's fields; any other
                            // failure shows an error snack with the failure's message or a generic
                            // unknown-error text.
                            if (it.code == ResponseCodes.VALIDATION) {
                                setValidationErrors(
                                    fragment = this@OrderCancelDialog,
                                    binding = binding.root,
                                    errors = it.dataValidation?.data
                                )
                            } else
                                viewModel.showSnack(
                                    AlertMessage(
                                        it.data?.message ?: getString(R.string.unknown_error),
                                        SnackLevels.ERROR
                                    )
                                )
                        }

                        is UIState.Loading -> binding.button.isEnabled = false
                        is UIState.Success -> {
                            // A successful cancel closes the sheet; allowing state loss keeps the
                            // dismiss from throwing if state was already saved.
                            dismissAllowingStateLoss()
                        }

                        // A null state enables the button.
                        null -> {
                            binding.button.isEnabled = true
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "order_cancel_dialog"
    }
}

/*
 * Bottom sheet that lets the user pick one of their cards, enter an amount and start a deposit or
 * a withdrawal, depending on the type given through setType. Card loading starts in
 * onCreateDialog, and onResume starts collectors on five view-model streams. The done button calls
 * deposit or withdraw. A successful result opens ConfirmTransactionDialog, whose callback calls
 * the matching confirm method, and a successful confirmation reports true through onResult and
 * closes this sheet. The selected card id, the open confirm sheet and the collector job are kept
 * in fields shared across these callbacks.
 */
package uz.unical.profile.ui.balanace.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseBottomSheetFragment
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.addCurrencyFormatter
import uz.unical.core.utils.toSafeDouble
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.data.enums.TransactionType
import uz.unical.profile.databinding.BottomsheetBalanceTransactionBinding
import uz.unical.profile.ui.balanace.BalanceScreenDirections
import uz.unical.profile.ui.balanace.vm.BalanceViewModel
import uz.unical.profile.ui.cards.adapters.CardsAdapter
import uz.unical.umid.core.R

/**
 * Hilt generates Hilt_BalanceTransactionDialog as the superclass and makes it extend
 * BaseBottomSheetFragment, which is what lets the view model below be injected.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class BalanceTransactionDialog(private val onResult: ((Boolean) -> Unit)? = null) :
    Hilt_BalanceTransactionDialog(null) {
    /**
     * Assigned in onCreateView; every later access happens after that point.
     */
    private lateinit var binding: BottomsheetBalanceTransactionBinding

    override val viewModel: BalanceViewModel by viewModels()
    /**
     * Parsed again from the text field on each done tap.
     */
    private var amount: Double = 0.0
    /**
     * Id of the card marked as selected, or null when none is; the done handler refuses to submit
     * without it.
     */
    private var clickedId: String? = null
    private val adapter = CardsAdapter()
    private var type: TransactionType = TransactionType.DEPOSIT
    /**
     * Kept so that a failed confirmation can close the confirm sheet it opened.
     */
    private var confirmDialog: ConfirmTransactionDialog? = null
    /**
     * Holds the collector coroutine so repeated onResume calls do not start a second set of
     * collectors.
     */
    private var collectJob: Job? = null
    /**
     * Call before the view is created: the title and button text read the type once in
     * onViewCreated, while the done handler reads it at tap time.
     */
    fun setType(type: TransactionType) {
        this.type = type
    }

    /**
     * Starts loading the cards early; the result arrives through viewModel.cards, which onResume
     * collects.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewModel.getAll()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetBalanceTransactionBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = adapter
        // Selecting a card toggles it and clears the selection on all other cards
        adapter.setOnClickItem(OnActionListener { card ->
            if (card.id != null) {
                // A second tap on the selected card unselects it, and no card is chosen then.
                clickedId = if (card.isMain == true) null else card.id
                // Example: with [A(isMain=true), B(isMain=false)], tapping B sets clickedId to B's
                // id and yields [A(false), B(true)]; tapping A instead sets clickedId to null and
                // yields [A(false), B(false)].
                val d = adapter.currentList.toMutableList()
                val cards = d.map { cc ->
                    if (card.id == cc.id) {
                        // In this list isMain serves only as the selection mark; the loaded cards
                        // have it cleared before display.
                        cc.copy(isMain = !(cc.isMain ?: false))
                    } else {
                        cc.copy(isMain = false)
                    }
                }
                adapter.submitList(cards)
            }
        })
        // Same toggle logic bound to the item's checker, so tapping the row or its checker gives
        // the same result.
        adapter.setOnClickChecker(OnActionListener { card ->
            if (card.id != null) {
                // A second tap on the selected card unselects it, and no card is chosen then.
                clickedId = if (card.isMain == true) null else card.id
                val d = adapter.currentList.toMutableList()
                val cards = d.map { cc ->
                    if (card.id == cc.id) {
                        cc.copy(isMain = !(cc.isMain ?: false))
                    } else {
                        cc.copy(isMain = false)
                    }
                }
                adapter.submitList(cards)
            }
        })
        // Builds the hint from the localized "amount" text followed by the currency value,
        // separated by a space.
        binding.amount.hint = getString(R.string.amount) + " " + TaxiUtils.CURRENCY.value
        // The formatter can leave commas or spaces in the text as separators, and the done handler
        // strips them out before parsing.
        binding.amount.addCurrencyFormatter()
        binding.addCardButton.setOnClickListener {
            // Opens the add-card screen with a null argument, using the balance screen's
            // navigation graph.
            findNavController().navigate(
                BalanceScreenDirections.actionBalanceScreenToAddCardsFragment(null)
            )
        }
        when (type) {
            TransactionType.WITHDRAW -> {
                binding.title.text = requireContext().getString(R.string.withdraw)
                binding.doneButton.text = requireContext().getString(R.string.withdraw)
            }

            TransactionType.DEPOSIT -> {
                binding.title.text = requireContext().getString(R.string.deposit)
                binding.doneButton.text = requireContext().getString(R.string.deposit)
            }
        }
        binding.doneButton.setOnClickListener {
            // Example: "12,500" becomes "12500" and then 12500.0; whitespace is removed with a
            // regex, so tabs and other spaces go as well.
            val amountClean =
                binding.amount.text.toString().replace(",", "").replace("\\s".toRegex(), "")
            amount = amountClean.toSafeDouble()
            // The amount is checked before the card, so an empty field reports the amount error
            // even when no card is selected.
            if (amount > 0) {
                if (clickedId != null) {
                    when (type) {
                        TransactionType.WITHDRAW -> viewModel.withdraw(clickedId!!, amount)
                        TransactionType.DEPOSIT -> viewModel.deposit(clickedId!!, amount)
                    }

                } else {
                    viewModel.showSnack(AlertMessage("Select card", SnackLevels.ERROR))
                }
            } else {
                viewModel.showSnack(AlertMessage("Amount must not be zero", SnackLevels.ERROR))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        if (collectJob?.isActive == true) return
        // Runs in the view lifecycle scope so the collectors end with the view. Collecting a flow
        // suspends until that flow ends, so each stream gets its own child coroutine.
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.cards.collect { state ->
                    if (state is UIState.Success) {
                        // Clears isMain on every loaded card, so the list appears with no card
                        // marked.
                        adapter.submitList(state.data?.map { it.copy(isMain = false) }?.toMutableList())
                        // With at least one card, the selector label, amount field, underline and
                        // done button are shown. With none, only the empty message and the
                        // add-card button are visible, and done is disabled.
                        binding.noData.visibility =
                            if (adapter.itemCount >= 1) View.GONE else View.VISIBLE
                        binding.addCardButton.visibility =
                            if (adapter.itemCount >= 1) View.GONE else View.VISIBLE
                        binding.selectCardLabel.visibility =
                            if (adapter.itemCount >= 1) View.VISIBLE else View.GONE
                        binding.amount.visibility =
                            if (adapter.itemCount >= 1) View.VISIBLE else View.GONE
                        binding.underline.visibility =
                            if (adapter.itemCount >= 1) View.VISIBLE else View.GONE
                        binding.doneButton.isEnabled = adapter.itemCount >= 1
                    }
                }
            }
            launch {
                viewModel.depositState.collect { state ->
                    when (state) {
                        is UIState.Fail -> {
                            // Falls back to an empty message when the failure carries no data.
                            viewModel.showSnack(AlertMessage(state.data?.message ?: "", SnackLevels.ERROR))
                            binding.doneButton.isEnabled = true
                        }

                        is UIState.Loading -> {
                            // Disabled while the request runs, so repeated taps do not send
                            // duplicate requests; Fail and Success enable it again.
                            binding.doneButton.isEnabled = false
                        }

                        is UIState.Success -> {
                            // The confirm callback sends the id of the returned transaction to
                            // confirmDeposit; a Success with null data leaves the button disabled.
                            if (state.data != null) {
                                confirmDialog =
                                    ConfirmTransactionDialog(TransactionType.DEPOSIT, state.data!!) {
                                        state.data?.id?.let { id -> viewModel.confirmDeposit(id) }
                                    }
                                confirmDialog?.show(
                                    childFragmentManager,
                                    "confirm_transaction_bottom_sheet_dialog"
                                )
                                binding.doneButton.isEnabled = true
                            }

                        }

                        // A null state does nothing here.
                        null -> {}
                    }
                }
            }
            launch {
                // Mirrors the deposit collector, but builds the confirm sheet as WITHDRAW and
                // calls confirmWithdraw.
                viewModel.withdrawState.collect { state ->
                    when (state) {
                        is UIState.Fail -> {
                            viewModel.showSnack(AlertMessage(state.data?.message ?: "", SnackLevels.ERROR))
                            binding.doneButton.isEnabled = true
                        }

                        is UIState.Loading -> {
                            binding.doneButton.isEnabled = false
                        }

                        is UIState.Success -> {
                            if (state.data != null) {
                                confirmDialog =
                                    ConfirmTransactionDialog(TransactionType.WITHDRAW, state.data!!) {
                                        state.data?.id?.let { id -> viewModel.confirmWithdraw(id) }
                                    }
                                confirmDialog?.show(
                                    childFragmentManager,
                                    "confirm_transaction_bottom_sheet_dialog"
                                )
                                binding.doneButton.isEnabled = true
                            }

                        }

                        null -> {}
                    }
                }
            }
            launch {
                viewModel.confirmDepositState.collect { state ->
                    when (state) {
                        is UIState.Fail -> {
                            // On failure only the confirm sheet closes, so this sheet stays open
                            // and the user can submit again.
                            viewModel.showSnack(AlertMessage(state.data?.message ?: "", SnackLevels.ERROR))
                            confirmDialog?.dismissAllowingStateLoss()
                        }

                        is UIState.Loading -> {}
                        is UIState.Success -> {
                            // Reports success to the caller and then closes this sheet; the
                            // confirm sheet is its child, so it goes with it.
                            onResult!!.invoke(true)
                            this@BalanceTransactionDialog.dismissAllowingStateLoss()
                        }
                        null -> {}
                    }
                }
            }
            launch {
                // Mirrors the deposit confirmation collector for withdrawals.
                viewModel.confirmWithdrawState.collect { state ->
                    when (state) {
                        is UIState.Fail -> {
                            viewModel.showSnack(AlertMessage(state.data?.message ?: "", SnackLevels.ERROR))
                            confirmDialog?.dismissAllowingStateLoss()
                        }

                        is UIState.Loading -> {}
                        is UIState.Success -> {
                            onResult!!.invoke(true)
                            this@BalanceTransactionDialog.dismissAllowingStateLoss()
                        }
                        null -> {}
                    }
                }
            }

        }

    }

    override fun onStart() {
        super.onStart()
        // Without a result callback the dialog cannot report back, so close it
        if (onResult == null) {
            this.dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "balance_transaction_dialog"
    }
}

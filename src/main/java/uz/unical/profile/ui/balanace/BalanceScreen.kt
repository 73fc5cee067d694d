/*
 * Shows the user's balance and opens a deposit or withdraw dialog, fetching the balance again when
 * a dialog returns true. The view binding exists only between onCreateView and onDestroyView, so
 * every access goes through a nullable getter. When collectFlow runs, it requests the balance
 * once. Then, while the view is at least started, it shows each Success state as formatted money
 * with the currency. Loading, Fail and null states leave the text unchanged.
 */
package uz.unical.profile.ui.balanace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.data.enums.TransactionType
import uz.unical.profile.databinding.FragmentBalanceBinding
import uz.unical.profile.ui.balanace.dialogs.BalanceTransactionDialog
import uz.unical.profile.ui.balanace.vm.BalanceViewModel
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseFragment::class)
class BalanceScreen : Hilt_BalanceScreen(uz.unical.profile.R.layout.fragment_balance) {

    override val viewModel: BalanceViewModel by viewModels()

    private var _binding: FragmentBalanceBinding? = null
    /**
     * Clicks or collected states that arrive after onDestroyView see null here and skip the UI
     * update instead of touching released views.
     */
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBalanceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment keeps no reference to destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener {
            viewModel.back()
        }

        binding?.deposit?.setOnClickListener {
            // A true result triggers a fresh balance fetch, and false does nothing.
            val dialog = BalanceTransactionDialog(onResult = {
                if (it) {
                    viewModel.getBalance()
                }

            }).apply {
                setType(TransactionType.DEPOSIT)
            }
            // Both dialogs use the same tag in the child fragment manager.
            dialog.show(
                childFragmentManager,
                "balance_transaction_dialog"
            )
        }

        binding?.withdraw?.setOnClickListener {
            val dialog = BalanceTransactionDialog(onResult = {
                if (it) {
                    viewModel.getBalance()
                }
            }).apply {
                setType(TransactionType.WITHDRAW)
            }
            dialog.show(
                childFragmentManager,
                "balance_transaction_dialog"
            )
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // This fetch runs in its own coroutine, outside the STARTED repeat block, so each
        // collectFlow call requests the balance once rather than on every restart.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.getBalance()
            }
        }

        // Suspends until the view is destroyed. Collection stops below STARTED and restarts from
        // the current state each time the view is started again.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.balanceState.collect {
                    when (it) {
                        is UIState.Success -> {
                            // When data is null, a null balance is passed to moneyFormat.
                            binding?.balanceText?.text =
                                ctx.getString(
                                    R.string.money_string_sum,
                                    it.data?.balance.moneyFormat(), TaxiUtils.CURRENCY.value
                                )
                        }

                        is UIState.Loading -> {

                        }

                        is UIState.Fail -> {

                        }

                        null -> {}
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the status bar color on every resume.
        this.setStatusBarColor(R.color.line_color, true)
    }
}

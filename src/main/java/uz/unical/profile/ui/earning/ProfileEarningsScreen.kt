/*
 * Shows earnings for a week: an overall total, a bar chart of income per day, and the detail
 * figures for one selected day. The view model is asked for the weekly data in onCreate. The chart
 * is built in onCreateView and inserted into the inflated layout. Labels are filled when
 * totalIncomeState emits Success. Day taps, the orders link and the collector all find the day's
 * entry by matching a chart day label, parsed as an integer, against each weekly item's date, so
 * labels and data must agree.
 */
package uz.unical.profile.ui.earning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ailnor.core.dp
import com.ailnor.core.linearLayoutParams
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.data.ui.profile.profile.TotalIncome
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.databinding.FragmentProfileEarningsBinding
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseFragment::class)
class ProfileEarningsScreen :
    Hilt_ProfileEarningsScreen(uz.unical.profile.R.layout.fragment_profile_earnings) {

    override val viewModel by viewModels<ProfileEarningViewModel>()

    private var _binding: FragmentProfileEarningsBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, which is why the update paths
     * check _binding first.
     */
    private val binding get() = _binding!!

    /**
     * A new instance is made in every onCreateView; its position is the selected day index that
     * the tap handlers and the collector read.
     */
    private lateinit var barLayout: EarningBarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // The load is requested before super.onCreate, so it runs once per fragment creation, not
        // on each view rebuild.
        viewModel.getWeekly()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileEarningsBinding.inflate(inflater, container, false)
        barLayout = EarningBarLayout(inflater.context)
        barLayout.days.forEachIndexed { index, textView ->
            textView.setSafeOnClickListener {
                // Tapping the day that is already selected does nothing.
                if (index == barLayout.position) return@setSafeOnClickListener
                // Only the current state is read, so a tap before data has loaded is ignored and
                // the selection does not move.
                val state = viewModel.totalIncomeState.value
                if (state is UIState.Success) {
                    val totalIncome: TotalIncome = state.data!!
                    // The selection moves before the lookup, so if no weekly entry matches, the
                    // bar is highlighted but the labels keep the previous day's values.
                    barLayout.select(index)
                    val weekly =
                        totalIncome.weekly.firstOrNull { it.date == textView.text.toString().toInt() }
                    if (weekly != null && _binding != null) {
                        binding.total.text =
                            "${weekly.totalIncome.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                        binding.totalDistance.text =
                            getString(R.string.distance_km, weekly.totalDistance / 1000)
                        binding.totalOrders.text = weekly.orders.toString()
                        binding.cash.text =
                            "${weekly.totalCash.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                        binding.card.text =
                            "${weekly.totalCard.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                        binding.share.text =
                            "${weekly.totalShare.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                        binding.profit.text =
                            "${weekly.totalProfit.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                    }
                }
            }
        }
        // The bar chart goes in as the second child of the scrollable content
        val constraintLayout = binding.root.getChildAt(1) as ViewGroup
        // This relies on the layout's child order: the content container must be the root's second
        // child and hold the list as its first child, or these casts pick the wrong view.
        val scrollView = constraintLayout.getChildAt(0) as ViewGroup
        scrollView.addView(
            barLayout, 1,
            linearLayoutParams(MATCH_PARENT, topMargin = 8.dp())
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            viewModel.back()
        }
        binding.totalOrdersLayout.setSafeOnClickListener {
            val state = viewModel.totalIncomeState.value
            if (state is UIState.Success) {
                val totalIncome: TotalIncome = state.data!!
                val weekly =
                    totalIncome.weekly.firstOrNull {
                        // Uses the currently selected chart day, and passes that entry's longDate
                        // to the orders screen.
                        it.date == barLayout.days[barLayout.position].text.toString().toInt()
                    }
                if (weekly != null) {
                    navigate(
                        ProfileEarningsScreenDirections.actionEarningScreenToOrderScreen(
                            weekly.longDate
                        )
                    )
                }
            }
        }
        // Each tap flips the detail section between visible and gone; unlike the other taps, this
        // uses a plain click listener.
        binding.totalLayout.setOnClickListener {
            if (binding.totalDetailLayout.visibility == View.VISIBLE) {
                binding.totalDetailLayout.visibility = View.GONE
            } else {
                binding.totalDetailLayout.visibility = View.VISIBLE
            }
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // Collection is bound to the view lifecycle, so it stops when the view leaves STARTED and
        // is restarted when the view starts again.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.totalIncomeState.collect {
                    when (it) {
                        is UIState.Loading -> {}
                        is UIState.Success -> {
                            // A Success state that carries null data throws here.
                            val totalIncome = it.data!!
                            binding.totalEarnings.text =
                                ctx.getString(
                                    R.string.money_string_sum,
                                    totalIncome.totalIncome.moneyFormat(),
                                    TaxiUtils.CURRENCY.value
                                )
                            // The chart receives each day's totalIncome in the same order as the
                            // weekly list.
                            barLayout.setData(totalIncome.weekly.map { weekly -> weekly.totalIncome })
                            val weekly =
                                totalIncome.weekly.firstOrNull {
                                    // This shows whichever day the chart currently has selected,
                                    // so a refresh keeps the user's chosen day rather than
                                    // resetting it.
                                    it.date == barLayout.days[barLayout.position].text.toString()
                                        .toInt()
                                }
                            if (weekly != null && _binding != null) {
                                binding.total.text =
                                    "${weekly.totalIncome.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                                binding.totalDistance.text =
                                    getString(R.string.distance_km, weekly.totalDistance / 1000)
                                binding.totalOrders.text = weekly.orders.toString()
                                binding.cash.text =
                                    "${weekly.totalCash.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                                binding.card.text =
                                    "${weekly.totalCard.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                                binding.share.text =
                                    "${weekly.totalShare.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                                binding.profit.text =
                                    "${weekly.totalProfit.moneyFormat()} ${TaxiUtils.CURRENCY.value}"
                            }
                        }
                        is UIState.Fail -> {}
                        // The state itself may be null, so it gets its own branch that does
                        // nothing.
                        null -> {}
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so that this screen's status bar colour returns after another
        // screen changes it.
        setStatusBarColor(uz.unical.umid.core.R.color.line_color, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released; the _binding null checks in
        // the tap handler and the collector depend on this.
        _binding = null
    }
}

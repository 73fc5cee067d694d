/*
 * Shows the orders behind one day's earnings for the date passed as a navigation argument. The
 * screen asks the view model for weekly data once when the fragment is created, and for that day's
 * income each time its view is built. It then renders each successful dailyIncomeState into the
 * order list, or shows a placeholder when there are no orders. The binding exists only between
 * onCreateView and onDestroyView, and all view access depends on that window.
 */
package uz.unical.profile.ui.earning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.Time
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.R
import uz.unical.profile.databinding.FragmentProfileEarningOrdersBinding
import uz.unical.profile.ui.earning.adapters.OrdersAdapter

@AndroidEntryPoint(BaseFragment::class)
class OrdersScreen : Hilt_OrdersScreen(R.layout.fragment_profile_earning_orders) {

    private var _binding: FragmentProfileEarningOrdersBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentProfileEarningOrdersBinding get() = _binding!!
    override val viewModel: ProfileEarningViewModel by viewModels()
    private val args: OrdersScreenArgs by navArgs()
    /**
     * The adapter belongs to the fragment, not the view, so the same instance is attached to each
     * recreated RecyclerView.
     */
    private val ordersAdapter = OrdersAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs once per fragment instance, so a view recreation does not fetch the weekly data
        // again.
        viewModel.getWeekly()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfileEarningOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { viewModel.back() }
        // The raw Long date argument is wrapped in Time, and this request repeats on every view
        // recreation.
        viewModel.getDailyIncome(Time(args.date))
        binding.recycler.adapter = ordersAdapter
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // Collection starts each time the view reaches STARTED and is cancelled below it, so the
        // binding is only touched while the view exists.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.dailyIncomeState.collect {
                    when(it) {
                        is UIState.Fail -> {}
                        is UIState.Loading -> {}
                        is UIState.Success -> {
                            ordersAdapter.submitList(it.data?.uiOrders)
                            // Null data and an empty list both count as empty and show the noData
                            // placeholder instead of the list.
                            if (it.data?.uiOrders.isNullOrEmpty()) {
                                binding.noData.visibility = View.VISIBLE
                                binding.recycler.visibility = View.GONE
                            }
                            else {
                                binding.noData.visibility = View.GONE
                                binding.recycler.visibility = View.VISIBLE
                            }
                        }
                        // The state itself is nullable, so the when needs a null branch.
                        null -> {}
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(uz.unical.umid.core.R.color.line_color, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}

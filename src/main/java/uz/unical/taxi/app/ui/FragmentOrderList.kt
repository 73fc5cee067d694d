/*
 * Shows a driver's active orders above a paged list of pending orders in one RecyclerView, lets
 * the driver accept a pending order, and reacts to order-change events from the view model. While
 * the view is started, one coroutine each collects the pending pages, the active-order state, the
 * accept-order state and the change events. Accepting follows a set order: the click stores the
 * order id and calls acceptOrder, success sets succeded and refreshes both lists, and the next
 * active-order emission navigates back. onResume keeps a single job that turns pending-list load
 * errors into warning snacks.
 */
package uz.unical.taxi.app.ui

import uz.unical.core.utils.OnActionListener
import uz.unical.core.ui.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.NavigationCommand
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentOrdersListBinding
import uz.unical.taxi.app.ui.adapters.ActiveOrdersAdapter
import uz.unical.taxi.app.ui.adapters.PendingOrdersAdapter
import uz.unical.taxi.app.ui.viewModels.ActiveOrderViewModel

@AndroidEntryPoint(BaseFragment::class)
class FragmentOrderList : Hilt_FragmentOrderList(R.layout.fragment_orders_list) {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view binding
     * while it has no view.
     */
    private var _binding: FragmentOrdersListBinding? = null
    /**
     * Kept in a field because it is shown with LENGTH_INDEFINITE and only goes away when onStop
     * dismisses it or the driver taps its action.
     */
    var snackbar: Snackbar? = null
    // boolean flag, order accepted status
    private var succeded = false

    override val viewModel: ActiveOrderViewModel by viewModels()
    private val activeAdapter = ActiveOrdersAdapter()
    private val pendingAdapter = PendingOrdersAdapter()

    /**
     * ConcatAdapter shows the adapters in the order given, so active orders always come before
     * pending ones.
     */
    private val adapter = ConcatAdapter(activeAdapter, pendingAdapter)
    // checking this for active ordres
    private var selectedOrderId = ""
    /**
     * Lets onResume cancel the previous collector before it starts a new one; without this, each
     * resume would add another collector and repeat the same warning.
     */
    private var loadStateJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOrdersListBinding.inflate(inflater, container, false)

        viewModel.refreshPendingOrders()
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.apply {
            toolbar.setNavigationOnClickListener {
                viewModel.back()
            }
            recyclerActive.adapter = adapter

            activeAdapter.onItemClicked = OnActionListener {
                viewModel.navigate(
                    NavigationCommand(
                        FragmentOrderListDirections.actionFragmentOrderActiveToFragmentOrderDetails(
                            it.localId
                        )
                    )
                )
            }
            // The id is stored so that the change event for the driver's own accepted order is
            // skipped by the check in listenOrderChanged.
            pendingAdapter.onAcceptClicked = OnActionListener {
                viewModel.acceptOrder(it.id, it.localId)
                selectedOrderId = it.id
            }
        }
    }


    override suspend fun collectFlow() {
        super.collectFlow()
        // Runs outside repeatOnLifecycle, so the delayed active-order fetch happens once per
        // collectFlow call and is not repeated on each restart.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(404)
            viewModel.getOrderActive()
        }
        // Every child launch is cancelled when the view drops below STARTED and is started again
        // when it returns.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                delay(450)
                // With collectLatest, a new PagingData cancels the suspended submitData for the
                // previous one.
                viewModel.pendingOrders.collectLatest {
                    pendingAdapter.submitData(it)
                }
            }
            launch {
                viewModel.orderActiveState.collect {
                    if (it is UIState.Success) {
                        activeAdapter.submitList(it.data)
                    }

                    // After an accept has succeeded, the next active-order emission navigates back,
                    // once (a second back would leave the main screen too).
                    if (succeded) {
                        succeded = false
                        viewModel.back()
                    }

                }
            }
            launch {
                viewModel.acceptOrderState.collect {
                    when (it) {
                        is UIState.Fail -> {
                            // Clearing the id lets later change events for the failed order show
                            // the prompt again; a missing message becomes an empty string.
                            selectedOrderId = ""
                            val msg = it.data?.message ?: ""
                            viewModel.showSnack(AlertMessage(msg, SnackLevels.ERROR))
                            viewModel.stopLoading()
                        }

                        is UIState.Loading -> {
                            viewModel.startLoading()
                        }

                        is UIState.Success -> {
                            succeded = true
                            viewModel.stopLoading()
                            // The pending list is refreshed so the accepted order leaves it, and
                            // getOrderActive produces the emission that performs the one-time
                            // back.
                            pendingAdapter.refresh()
                            viewModel.getOrderActive()
                        }

                        null -> {
                            viewModel.stopLoading()
                        }
                    }
                }
            }
            launch {
                viewModel.listenOrderChanged {
                    // Events can arrive after the view is gone, and requireView would throw.
                    view ?: return@listenOrderChanged
                    if (it.first == selectedOrderId) return@listenOrderChanged
                    // The pair holds an order id and a status. For example, ("b", "noDrivers")
                    // while "a" was accepted shows the indefinite refresh prompt, while any other
                    // status just reloads the pending list.
                    if (it.second == "searchingDrivers" || it.second == "noDrivers") {
                        snackbar = Snackbar.make(
                            requireView(),
                            ctx.getString(uz.unical.umid.core.R.string.new_orders_available),
                            Snackbar.LENGTH_INDEFINITE
                        ).setAction(ctx.getString(uz.unical.umid.core.R.string.refresh)) {
                            viewModel.refreshPendingOrders()
                            viewModel.getOrderActive()
                        }
                        snackbar?.show()
                    } else viewModel.refreshPendingOrders()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(uz.unical.umid.core.R.color.line_color, true)
        loadStateJob?.cancel()
        loadStateJob = viewLifecycleOwner.lifecycleScope.launch {
            pendingAdapter.loadStateFlow
                .distinctUntilChanged()
                .filter { it.refresh is LoadState.Error }
                .collectLatest { states ->
                    try {
                        val err = (states.refresh as LoadState.Error).error
                        val error = err.error()
                        // A Fail with a message uses that message, a Fail without one uses the
                        // string for its code, and any other result uses the unknown-error string.
                        val msg = if (error is UIState.Fail) {
                            error.data?.message ?: getString(error.code.message)
                        } else getString(uz.unical.umid.core.R.string.unknown_error)
                        viewModel.showSnack(AlertMessage(msg, SnackLevels.WARNING))
                    } catch (e: Exception) {}
                }
        }
    }

    override fun onStop() {
        super.onStop()
        snackbar?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

    }
}

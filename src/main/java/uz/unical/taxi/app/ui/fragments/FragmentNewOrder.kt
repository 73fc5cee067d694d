/*
 * Shows an incoming order offer to the driver and lets them accept or reject it. The view model is
 * taken from the parent fragment, so the order, accept and reject states are shared with it.
 * onViewCreated wires the buttons and fixed row titles. collectFlow, while the view is at least
 * STARTED, fills the card from newOrderState and handles accept and reject results by toggling the
 * accept button and clearing the order. The binding is released in onDestroyView, so every view
 * access goes through the nullable getter.
 */
package uz.unical.taxi.app.ui.fragments

import uz.unical.core.ui.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.state.UIState
import uz.unical.log.printLog
import uz.unical.taxi.app.databinding.FragmentNewOrderBinding
import uz.unical.taxi.app.ui.adapters.DestinationListAdapter
import uz.unical.taxi.app.ui.viewModels.MainViewModel
import uz.unical.umid.core.R

/**
 * The generated Hilt_FragmentNewOrder base extends BaseFragment, so the layout id is passed
 * through to BaseFragment.
 */
@AndroidEntryPoint(BaseFragment::class)
class FragmentNewOrder : Hilt_FragmentNewOrder(uz.unical.taxi.app.R.layout.fragment_new_order) {

    companion object {
        const val TAG = "fragment_new_order"
    }

    private var _binding: FragmentNewOrderBinding? = null
    private val binding: FragmentNewOrderBinding? get() = _binding

    /**
     * Scoped to the parent fragment, so this screen and its parent see the same MainViewModel
     * instance; requireParentFragment throws if this fragment is not nested in another fragment.
     */
    override val viewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Created once per fragment instance and reattached to each new RecyclerView in onViewCreated,
     * so it outlives view recreation.
     */
    private val adapter = DestinationListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentNewOrderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            accept.acceptButton.setSafeOnClickListener {
                viewModel.acceptOrder()
            }
            ignore.setSafeOnClickListener {
                viewModel.rejectOrder()
            }
            recycler.adapter = adapter

            plan.apply {
                title.setText(R.string.tariff)
            }

            features.apply {
                title.text = getString(R.string.additional)
            }

            store.apply {
                title.text = getString(R.string.store)
            }

            marketOrder.apply {
                title.text = getString(R.string.order)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        printLog("FragmentNewOrder::onResume")
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // collectLatest cancels an unfinished bind when a newer order arrives; a null
                // emission binds nothing, so the previous order's text stays on screen.
                viewModel.newOrderState.collectLatest { order ->
                    printLog("FragmentNewOrder::newOrderState::collect::${order?.id}")
                    order?.let {
                        binding?.apply {
                            adapter.submitList(it.destinationLocations)
                            header.apply {
                                appxTime.text = getDuration(it)
                                distance.text = getDistance(it)
                                title.text = generateSummaryText(it)
                            }
                            plan.apply {
                                data.text = it.tariff?.name
                            }
                            location.apply {
                                data.text = it.sourceLocation?.name
                            }
                            store.apply {
                                // The store row is shown only when the order has a store name; the
                                // market order row below follows the same rule for storeOrderUUID.
                                root.isVisible = it.store?.name != null
                                data.text = it.store?.name
                            }

                            marketOrder.apply {
                                root.isVisible = it.storeOrderUUID != null
                                data.text = it.storeOrderUUID
                            }

                            comment.apply {
                                data.text = it.comment ?: ctx.getString(R.string.no_comments)
                            }
                            // The features row is visible only for a non-empty list, shown as
                            // names joined with ", ".
                            if (it.additionalFeatures.isNullOrEmpty().not()) {
                                features.apply {
                                    root.isVisible = true
                                    data.text = it.additionalFeatures?.map { it.name }?.joinToString()
                                        ?: ctx.getString(R.string.no_additional)
                                }
                            } else {
                                features.apply {
                                    root.isVisible = false
                                }
                            }
                        }
                    }
                }
            }

            launch {
                // The accept button is disabled while loading and re-enabled on failure or null,
                // so a failed accept can be retried.
                viewModel.acceptOrderState.collect { state ->
                    when (state) {
                        is UIState.Fail -> {
                            viewModel.showSnack(AlertMessage(message = getString(state.code.message), level = SnackLevels.ERROR))
                            // For these two codes the order is no longer available, so the offer
                            // is dropped after the error snack instead of staying on screen.
                            if (
                                state.code == ResponseCodes.ALREADY_CANCELED ||
                                state.code == ResponseCodes.ORDER_CANCELED
                            ) {
                                viewModel.clearNewOrder()
                            }
                            binding?.accept?.acceptButton?.isEnabled = true
                        }

                        is UIState.Loading -> {
                            binding?.accept?.acceptButton?.isEnabled = false
                        }

                        is UIState.Success -> {
                            // On success the order is fetched by id first, then the pending offer
                            // is cleared.
                            viewModel.fetchNewOrderById()
                            viewModel.clearNewOrder()
                        }

                        null -> {
                            binding?.accept?.acceptButton?.isEnabled = true
                        }
                    }
                }
            }

            launch {
                // Reject progress toggles the accept button, not the ignore button, so the driver
                // cannot accept while a reject is in flight.
                viewModel.rejectOrderState.collect { state ->
                    when (state) {
                        is UIState.Fail -> {
                            binding?.accept?.acceptButton?.isEnabled = true
                        }

                        is UIState.Loading -> {
                            binding?.accept?.acceptButton?.isEnabled = false
                        }

                        is UIState.Success -> {
                            viewModel.clearNewOrder()
                        }

                        null -> {
                            binding?.accept?.acceptButton?.isEnabled = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats driverDuration into the time_min string resource as it stands, with no unit
     * conversion.
     */
    private fun getDuration(order: UIOrder) = ctx.getString(R.string.time_min, order.driverDuration)

    /**
     * driverDistance is in metres and is divided by 1000 for display, so 2500.0 gives 2.5; a null
     * distance shows as 0.0.
     */
    private fun getDistance(order: UIOrder) = ctx.getString(R.string.distance_km, (order.driverDistance ?: 0.0) / 1_000)

    private fun generateSummaryText(order: UIOrder): String {
        return when {
            // Elvis binds tighter than <, so a null distance counts as 0 and gives the nearby
            // text. With 2500 the result is nearby, with 5000 medium, and with 8000 or more long
            // distance.
            order.driverDistance ?: 0.0 < 3_000.0 -> ctx.getString(R.string.nearby_pickup)
            order.driverDistance ?: 0.0 < 8_000.0 -> ctx.getString(R.string.medium_pickup)
            else -> ctx.getString(R.string.long_distance)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view; flow emissions
        // that arrive afterwards reach a null binding and change nothing.
        _binding = null
    }
}

/*
 * Shows one order, picked by the orderId navigation argument, and lets the user start it, call,
 * message or cancel it. onCreateView inflates the binding, and onViewCreated wires the fixed
 * listeners and the destination list. collectFlow then runs three collectors while the view is
 * STARTED. The order collector fills the views and rebinds the action listeners, the current-order
 * collector gates the start button and leaves the screen on cancellation, and the message
 * collector toggles a badge. The binding is nulled in onDestroyView, so collectors skip view
 * updates while no view exists.
 */
package uz.unical.taxi.app.ui

import uz.unical.core.ui.base.BaseFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.NavigationCommand
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.makeRippleDrawable
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.utils.CurrentOrder
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.taxi.app.databinding.FragmentOrderDetailsBinding
import uz.unical.taxi.app.ui.adapters.DestinationListAdapter
import uz.unical.taxi.app.ui.dialogs.OrderCancelDialog
import uz.unical.taxi.app.ui.viewModels.ActiveOrderViewModel
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseFragment::class)
class FragmentOrderDetails :
    Hilt_FragmentOrderDetails(uz.unical.taxi.app.R.layout.fragment_order_details) {

    private val args: FragmentOrderDetailsArgs by navArgs()

    /**
     * Latest order emitted by getOrderById. It stays null until the first emission, so the start
     * button does nothing before data arrives.
     */
    var UIOrder: UIOrder? = null

    private var _binding: FragmentOrderDetailsBinding? = null
    /**
     * Nullable accessor, so code running after onDestroyView sees null instead of a destroyed
     * view.
     */
    private val binding: FragmentOrderDetailsBinding?
        get() = _binding

    override val viewModel: ActiveOrderViewModel by viewModels()

    /**
     * One adapter per fragment instance, attached again to each new recycler in onViewCreated.
     */
    val adapter = DestinationListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOrderDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            toolbar.setNavigationOnClickListener { viewModel.back() }
            startButton.setOnClickListener {
                // Starts only once the order has loaded and no order is already active. Disabling
                // the button blocks repeated taps, and after that the getCurrentOrder collector
                // decides its enabled state.
                if (UIOrder != null && CurrentOrder.id == null) {
                    viewModel.setActiveOrder(args.orderId)
                    startButton.isEnabled = false
                }
            }
            actions.apply {
                callLayout.background = ctx.makeRippleDrawable()
                messageLayout.background = ctx.makeRippleDrawable()
                navigateLayout.isVisible = false
                cancelLayout.background = ctx.makeRippleDrawable()
            }
            recycler.adapter = adapter
            recycler.addDivider(requireContext())
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // The three collectors are cancelled when the view drops below STARTED and are started
        // again, with fresh subscriptions, when it returns.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.getOrderById(args.orderId).collect {
                    UIOrder = it
                    // UIOrder is updated even when the view is gone; only the view update is
                    // skipped.
                    val binding = binding ?: return@collect
                    it?.let { order ->
                        binding.user.data.text =
                            if (order.user?.firstName.isNullOrBlank() && order.user?.lastName.isNullOrBlank()) {
                                getString(R.string.no_user)
                            } else {
                                ctx.getString(R.string.full_name, order.user?.firstName ?: "", order.user?.lastName ?: "")
                            }

                        adapter.submitList(order.destinationLocations)

                        binding.location.data.text = order.sourceLocation?.name
                        binding.comment.data.text = order.comment ?: ctx.getString(R.string.no_comments)

                        binding.youEarn.paymentType.text = order.paymentType?.let { ctx.getString(it.title) }
                        binding.youEarn.data.text = ctx.getString(
                            R.string.money_string_sum,
                            order.price.moneyFormat(),
                            TaxiUtils.CURRENCY.value
                        )

                        // The store is called unless the order is already waiting, in process, completed or cancelled
                        val (phoneNumber, show) = if (order.store != null && order.state != OrderState.IN_PROCESS &&
                            order.state != OrderState.WAITING && order.state != OrderState.COMPLETED &&
                            order.state != OrderState.CANCELLED
                        ) {
                            // Store branch: for example, a store order in a state other than the
                            // four listed calls the store and swaps the call icon. In the other
                            // branch, a WAITING order calls someonePhoneNumber, falling back to
                            // the user's phone, and the call button is hidden when dontCallMe is
                            // set.
                            val storePhone = order.store!!.phoneNumber
                            binding.actions.callIcon.setImageResource(R.drawable.call_to_market)
                            storePhone to (storePhone != null)
                        } else {
                            val userPhone = order.someonePhoneNumber ?: order.user?.phoneNumber
                            userPhone to (!order.dontCallMe && userPhone != null)
                        }
                        // Hidden when there is no number to dial, although the click listener
                        // below is still attached.
                        binding.actions.callLayout.isVisible = show
                        binding.actions.callLayout.setOnClickListener {
                            // Any exception from starting the dialer is swallowed, for example
                            // when no activity handles ACTION_DIAL.
                            try {
                                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber}")))
                            } catch (e: Exception) {
                            }
                        }
                        binding.actions.cancelLayout.setOnClickListener {
                            // Local orders pass a null server id, so the dialog gets only localId.
                            OrderCancelDialog(if (order.local) null else order.id, order.localId).apply {
                                show(this@FragmentOrderDetails.childFragmentManager, "order_cancel_dialog")
                            }
                        }
                        binding.actions.messageLayout.setOnClickListener {
                            // Chat opens only for orders that are not local, since the route needs
                            // the server id.
                            if (!order.local) {
                                viewModel.navigate(
                                    NavigationCommand(FragmentOrderDetailsDirections.actionFragmentOrderDetailsToChatScreen(order.id))
                                )
                            }
                        }
                    }
                }
            }
            launch {
                viewModel.getCurrentOrder().collect {
                    // Disabled when the current order's localId equals this orderId, and also
                    // whenever any order is active.
                    binding?.startButton?.isEnabled = args.orderId != it?.localId && CurrentOrder.id == null
                    if (it?.state == OrderState.CANCELLED)
                        // Leaves the screen as soon as the current order becomes CANCELLED.
                        navigateToBack()
                }
            }
            launch {
                DomainState.newMessage.collect {
                    // The badge is visible whenever newMessage holds a non-null value.
                    binding?.let { binding ->
                        binding.actions.messageBadge.visibility = if (it == null) View.GONE else View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the status bar color is restored after returning from other
        // screens.
        setStatusBarColor(this, R.color.line_color, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding. Collectors that check binding then skip their updates.
        _binding = null
    }
}

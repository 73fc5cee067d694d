/*
 * Shows the driver's waiting screen for an order: its destinations, store and market-order rows,
 * payment and price, a waiting timer, a free-waiting countdown, and call, message, navigate and
 * cancel actions. onViewCreated sets the static view state and the slide control, and collectFlow
 * runs while the view is at least STARTED. In that state it starts the timers and collects
 * orderState, inProcessOrderState and DomainState.newMessage. Each order emission recomputes both
 * counters from driverArrivedAt and the tariff, and the once-per-second timer tasks then advance
 * those counters on a looper thread. Timers stop in onStop and the binding is cleared in
 * onDestroyView, so every view access goes through the nullable binding.
 */
package uz.unical.taxi.app.ui.fragments

import uz.unical.core.ui.base.BaseFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ncorti.slidetoact.SlideToActView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.NavigationCommand
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.makeRippleDrawable
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.navigate
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.ui.order.Location
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState
import uz.unical.taxi.app.databinding.FragmentOrderWaitBinding
import uz.unical.taxi.app.ui.MainScreenDirections
import uz.unical.taxi.app.ui.adapters.DestinationListAdapter
import uz.unical.taxi.app.ui.dialogs.OrderCancelDialog
import uz.unical.taxi.app.ui.util.getFirstUnreachedDestination
import uz.unical.taxi.app.ui.viewModels.MainViewModel
import uz.unical.umid.core.R

/**
 * Hilt's generated Hilt_FragmentOrderWait sits between this class and BaseFragment and receives
 * the layout id.
 */
@AndroidEntryPoint(BaseFragment::class)
class FragmentOrderWait : Hilt_FragmentOrderWait(uz.unical.taxi.app.R.layout.fragment_order_wait) {

    /**
     * Scoped to the parent fragment, so this fragment shares one MainViewModel and its order state
     * with the parent and its other children.
     */
    override val viewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private var _binding: FragmentOrderWaitBinding? = null
    /**
     * Returns null between onDestroyView and the next onCreateView, so late callbacks and
     * collectors using binding?. do nothing.
     */
    private val binding get() = _binding

    private var timerObj: Timer? = null
    private var freeWaitingTimerObj: Timer? = null
    /**
     * Seconds waited beyond the free waiting time, negative while free time remains; it stays 0
     * until the first order emission sets it.
     */
    private var counter: Long = 0

    private var order: UIOrder? = null
    /**
     * Kept on the fragment rather than the view, so the collapsed or expanded state survives view
     * recreation; starts expanded.
     */
    private var isExpanded = true
    /**
     * Free waiting seconds left; the 60 is replaced as soon as an order is emitted.
     */
    private var freeWaitingCounter: Long = 60
    /**
     * One adapter per fragment instance, reattached to each new RecyclerView.
     */
    private val adapter = DestinationListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentOrderWaitBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { safeBinding ->
            safeBinding.header.chevron.setOnClickListener {
                // The store and market-order rows need both the expanded state and their data, and
                // each divider follows its row.
                isExpanded = !isExpanded
                safeBinding.recycler.visibility = if (isExpanded) VISIBLE else GONE
                safeBinding.youEarn.root.visibility = if (isExpanded) VISIBLE else GONE
                safeBinding.actions.root.visibility = if (isExpanded) VISIBLE else GONE
                safeBinding.store.root.visibility =
                    if (isExpanded && order?.store?.name != null) VISIBLE else GONE
                safeBinding.storeDivider.root.visibility =
                    if (safeBinding.store.root.visibility == VISIBLE) VISIBLE else GONE
                safeBinding.marketOrder.root.visibility =
                    if (isExpanded && order?.storeOrderUUID != null) VISIBLE else GONE
                safeBinding.marketOrderDivider.root.visibility =
                    if (safeBinding.marketOrder.root.visibility == VISIBLE) VISIBLE else GONE
                if (isExpanded) {
                    safeBinding.header.chevron.rotation = 0F
                } else {
                    // Rotated 180 degrees when collapsed, 0 when expanded.
                    safeBinding.header.chevron.rotation = 180F
                }
            }
            safeBinding.store.title.text = getString(R.string.store)
            safeBinding.marketOrder.title.text = getString(R.string.order)

            // Restores the chevron angle from isExpanded, which may be false after the view was
            // recreated.
            if (isExpanded) {
                safeBinding.header.chevron.rotation = 0F
            } else {
                safeBinding.header.chevron.rotation = 180F
            }

            safeBinding.recycler.adapter = adapter
            safeBinding.recycler.addDivider(requireContext(), true)
            safeBinding.recycler.visibility = if (isExpanded) VISIBLE else GONE
            safeBinding.youEarn.root.visibility = if (isExpanded) VISIBLE else GONE
            safeBinding.actions.root.visibility = if (isExpanded) VISIBLE else GONE
            safeBinding.swipe.swipeButton.text = getString(R.string.start)
            // Completing the slide only requests the start; the outcome comes back through
            // inProcessOrderState, which resets the slider on failure or null.
            safeBinding.swipe.swipeButton.onSlideCompleteListener = object :
                SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    viewModel.inProcessOrder()
                }
            }

            safeBinding.actions.callLayout.background = ctx.makeRippleDrawable()
            safeBinding.actions.messageLayout.background = ctx.makeRippleDrawable()
            safeBinding.actions.navigateLayout.background = ctx.makeRippleDrawable()
            safeBinding.actions.cancelLayout.background = ctx.makeRippleDrawable()
        }
    }

    private fun initTimer(safeBinding: FragmentOrderWaitBinding) {
        // myLooper() must be non-null, so this has to be called on a looper thread; posting
        // through it keeps all counter updates and view writes on that thread.
        val handler = Handler(Looper.myLooper()!!)

        // New Timer objects each time, because a cancelled java.util.Timer can't schedule again
        // and onStop cancels the previous ones.
        timerObj = Timer()
        freeWaitingTimerObj = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                handler.post {
                    counter += 1
                    // The counter is incremented before this check, so with counter at -30 the
                    // title shows 00:00 for 30 ticks and reads 0 minutes 1 second on the 31st.
                    if (counter < 0) {
                        safeBinding.header.title.text = String.format(
                            getString(R.string.minute_second), 0, 0
                        )
                        return@post
                    }
                    // For example, counter 125 gives 2 minutes and 5 seconds.
                    val minutes = counter / 60
                    val seconds = counter % 60
                    safeBinding.header.title.text = String.format(
                        getString(R.string.minute_second), minutes, seconds
                    )

                }
            }
        }
        // Zero delay and a 1000 ms period, so the first tick runs immediately and then once per
        // second.
        timerObj?.schedule(timerTask, 0, 1000)

        val freeWaitingTimerTask: TimerTask = object : TimerTask() {
            override fun run() {
                handler.post {
                    // Decremented before display, so a value of 30 first shows 0 minutes 29
                    // seconds; below zero it stays at 00:00.
                    freeWaitingCounter -= 1
                    if (freeWaitingCounter < 0) {
                        safeBinding.header.titleWaiting.text = String.format(
                            getString(R.string.minute_second), 0, 0
                        )
                        return@post
                    }
                    val minutes = freeWaitingCounter / 60
                    val seconds = freeWaitingCounter % 60
                    safeBinding.header.titleWaiting.text = String.format(
                        getString(R.string.minute_second), minutes, seconds
                    )
                }
            }
        }
        freeWaitingTimerObj?.schedule(freeWaitingTimerTask, 0, 1000)
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Runs again on every return to STARTED, pairing with the cancellation in onStop; it
            // is skipped if the view is already gone.
            launch { binding?.let { initTimer(it) } }

            launch {
                // The order is cached even when null, so the chevron toggle always sees the latest
                // store and market-order values.
                viewModel.orderState.collect { newOrder ->
                    order = newOrder
                    // A null order leaves the previously rendered values on screen.
                    if (newOrder == null || binding == null) return@collect
                    adapter.submitList(newOrder.destinationLocations)

                    // Seconds waited beyond the tariff's free waiting time, and free seconds still left
                    val nowDifference = (System.currentTimeMillis() - newOrder.driverArrivedAt) / 1000
                    // Example: arrived 150 s ago with freeWaitingTime 2.0 minutes gives counter
                    // 150 - 120 = 30 and freeWaitingCounter 120 - 150 = -30.
                    counter = nowDifference - ((newOrder.tariff?.freeWaitingTime ?: 0.0) * 60).toInt()
                    freeWaitingCounter =
                        ((newOrder.tariff?.freeWaitingTime ?: 0.0) * 60).toInt() - (System.currentTimeMillis() - newOrder.driverArrivedAt) / 1000

                    // Same visibility rules as the chevron toggle, applied to fresh order data.
                    binding?.store?.root?.visibility =
                        if (isExpanded && newOrder.store?.name != null) VISIBLE else GONE
                    binding?.store?.data?.text = newOrder.store?.name
                    binding?.storeDivider?.root?.visibility =
                        if (binding?.store?.root?.visibility == VISIBLE) VISIBLE else GONE

                    binding?.marketOrder?.root?.visibility =
                        if (isExpanded && newOrder.storeOrderUUID != null) VISIBLE else GONE
                    binding?.marketOrderDivider?.root?.visibility =
                        if (binding?.marketOrder?.root?.visibility == VISIBLE) VISIBLE else GONE
                    binding?.marketOrder?.data?.text = newOrder.storeOrderUUID
                    binding?.youEarn?.apply {
                        // The payment type's title is a string resource id, resolved here; a null
                        // payment type clears the text.
                        paymentType.text = newOrder.paymentType?.let { it1 -> ctx.getString(it1.title) }
                        data.text = ctx.getString(
                            R.string.money_string_sum,
                            newOrder.price.moneyFormat(),
                            TaxiUtils.CURRENCY.value
                        )
                    }

                    val phoneNumberToCall: String?
                    val callIsVisible: Boolean

                    // With a store, the store's number is used and the icon shows a market;
                    // otherwise someonePhoneNumber wins over the user's number, and dontCallMe
                    // hides the action.
                    if (newOrder.store != null) {
                        callIsVisible = newOrder.store!!.phoneNumber != null
                        phoneNumberToCall = newOrder.store!!.phoneNumber
                        binding?.actions?.callIcon?.setImageResource(R.drawable.call_to_market)
                    } else {
                        phoneNumberToCall = newOrder.someonePhoneNumber ?: newOrder.user?.phoneNumber
                        callIsVisible = !newOrder.dontCallMe && phoneNumberToCall != null
                    }

                    binding?.actions?.callLayout?.visibility = if (callIsVisible) VISIBLE else GONE
                    // Each emission replaces the listener, so the tap dials the number from the
                    // latest order; if no app handles ACTION_DIAL, startActivity throws and the
                    // exception is swallowed.
                    binding?.actions?.callLayout?.setOnClickListener {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_DIAL, Uri.parse(
                                        "tel:$phoneNumberToCall"
                                    )
                                )
                            )
                        } catch (ignored: Exception) {

                        }
                    }
                    // A null fromWeb counts as not from the web, so the message action stays
                    // visible.
                    binding?.actions?.messageLayout?.visibility =
                        if (newOrder.fromWeb != true) VISIBLE else GONE
                    binding?.actions?.messageLayout?.setOnClickListener {
                        // Tapping does nothing for a local order; otherwise it opens the chat
                        // screen with the order id.
                        if (!newOrder.local) viewModel.navigate(
                            NavigationCommand(
                                MainScreenDirections.actionMainScreenToChatScreen(
                                    newOrder.id
                                )
                            )
                        )
                    }
                    binding?.actions?.navigateLayout?.setSafeOnClickListener {
                        // Only the first destination not yet reached is used as the navigation
                        // target.
                        val firstUnreachedDestination = newOrder.destinationLocations
                            ?.getFirstUnreachedDestination()

                        if (firstUnreachedDestination != null) {

                            // Skips navigation silently when either coordinate is null, and uses
                            // the map type the view model currently holds.
                            fun openNavigator(location: Location) {
                                val latitude = location.latitude
                                val longitude = location.longitude

                                if (latitude != null && longitude != null) {
                                    ctx.navigate(latitude, longitude, viewModel.mapType.value)
                                }
                            }

                            // The neutral button starts the order and then navigates; the negative
                            // button only navigates.
                            MaterialAlertDialogBuilder(requireContext()).apply {
                                setTitle(R.string.order)
                                setMessage(R.string.dont_forget_start_order)
                                setNeutralButton(R.string.start_order) { _, _ ->
                                    viewModel.inProcessOrder()
                                    openNavigator(firstUnreachedDestination)
                                }
                                setNegativeButton(R.string.navigate) { _, _ ->
                                    openNavigator(firstUnreachedDestination)
                                }
                            }.show()
                        } else {
                            // With no destination left, a SUCCESS-level snackbar is shown instead
                            // of the dialog.
                            viewModel.showSnack(
                                AlertMessage(
                                    message = ctx.getString(R.string.no_destinations_left),
                                    level = SnackLevels.SUCCESS
                                )
                            )
                        }


                    }
                    binding?.actions?.cancelLayout?.setOnClickListener {
                        // Local orders pass a null id, so the dialog has only the localId to go
                        // on.
                        OrderCancelDialog(if (newOrder.local) null else newOrder.id, newOrder.localId).
                        show(childFragmentManager, "order_cancel_dialog")
                    }
                }
            }
            launch {
                viewModel.inProcessOrderState.collect {
                    when (it) {
                        is UIState.Fail -> {
                            // A failed start returns the slider to its initial position and shows
                            // the server message, or an empty text when there is none.
                            binding?.swipe?.swipeButton?.resetSlider()
                            viewModel.showSnack(
                                AlertMessage(
                                    message = it.data?.message ?: "",
                                    level = SnackLevels.ERROR
                                )
                            )
                        }
                        is UIState.Loading -> {

                        }
                        is UIState.Success -> {

                        }
                        // A null state also resets the slider; Loading and Success leave it as it
                        // is.
                        null -> {
                            binding?.swipe?.swipeButton?.resetSlider()
                        }
                    }
                }
            }
            launch {
                DomainState.newMessage.collect {
                    // The badge shows whenever a new message is pending, that is, whenever the
                    // value is non-null.
                    binding?.actions?.messageBadge?.visibility =
                        if (it == null) GONE else VISIBLE
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops both tick loops while the fragment isn't visible; the next STARTED pass creates
        // fresh timers.
        timerObj?.cancel()
        freeWaitingTimerObj?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being retained by this fragment.
        _binding = null
    }

    companion object {
        const val TAG = "fragment_order_wait"
    }
}

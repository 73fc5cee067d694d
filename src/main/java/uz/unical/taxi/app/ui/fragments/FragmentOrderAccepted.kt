/*
 * Shows the driver's current accepted order as a card that can be collapsed. The card holds the
 * pickup location, the store, the store order id, the comment and extra features, with call, chat,
 * navigate and cancel actions and a swipe control that reports arrival. Data comes from the parent
 * fragment's MainViewModel: while the view is started, collectFlow runs a one-second elapsed-time
 * timer, rebinds the card on every orderState emission, resets the slider on a failed or null
 * arrival state and toggles a message badge. The chevron handler and the order collector share
 * isExpanded and order, so both apply the same visibility rules. Every binding access is
 * null-guarded because the binding is cleared in onDestroyView.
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
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ncorti.slidetoact.SlideToActView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.NavigationCommand
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.elapsedTimeInSeconds
import uz.unical.core.utils.makeRippleDrawable
import uz.unical.core.utils.navigate
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.state.UIState
import uz.unical.taxi.app.databinding.FragmentOrderAcceptedBinding
import uz.unical.taxi.app.ui.MainScreenDirections
import uz.unical.taxi.app.ui.dialogs.OrderCancelDialog
import uz.unical.taxi.app.ui.viewModels.MainViewModel
import uz.unical.umid.core.R

/**
 * Hilt generates the Hilt_FragmentOrderAccepted superclass on top of BaseFragment; the visible
 * view is still inflated through the binding in onCreateView.
 */
@AndroidEntryPoint(BaseFragment::class)
class FragmentOrderAccepted : Hilt_FragmentOrderAccepted(uz.unical.taxi.app.R.layout.fragment_order_accepted) {
    /**
     * Non-null only between onCreateView and onDestroyView; binding exposes it as nullable, so
     * callers must use ?. or let.
     */
    private var _binding: FragmentOrderAcceptedBinding? = null
    private val binding get() = _binding

    /**
     * Elapsed seconds shown in the header. The order collector overwrites it from
     * driverAcceptedAt, then each timer tick adds one on the looper thread.
     */
    private var counter: Long = 0L
    /**
     * A new Timer is created on each initTimer call, and onStop cancels whichever one is current.
     */
    private var timerObj: Timer? = null

    /**
     * Scoped to the parent fragment, so this card reads the same ViewModel instance as its host.
     */
    override val viewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Latest order from orderState; the chevron handler reads it to decide which optional rows may
     * be shown.
     */
    var order: UIOrder? = null
    var isExpanded: Boolean = true

    companion object {
        const val TAG = "fragment_order_accepted"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentOrderAcceptedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            store.title.text = getString(uz.unical.umid.core.R.string.store)
            marketOrder.title.text = getString(uz.unical.umid.core.R.string.order)
            additional.title.text = getString(uz.unical.umid.core.R.string.additional)
            setUpClickListeners(this)
        }
    }

    /**
     * Wires the chevron toggle and applies the starting visibility before any order has arrived;
     * the order collector later refines the optional rows.
     */
    private fun setUpClickListeners(safeBinding: FragmentOrderAcceptedBinding) {
        // Toggle expanded/collapsed state
        safeBinding.header.chevron.setOnClickListener {
            isExpanded = !isExpanded
            safeBinding.location.root.visibility = if (isExpanded) View.VISIBLE else View.GONE
            safeBinding.comment.root.visibility = if (isExpanded) View.VISIBLE else View.GONE
            safeBinding.actions.root.visibility = if (isExpanded) View.VISIBLE else View.GONE
            // The optional rows also need data, so expanding never reveals an empty store,
            // store-order or features row.
            safeBinding.additional.root.visibility =
                if (isExpanded && !order?.additionalFeatures.isNullOrEmpty()) View.VISIBLE else View.GONE
            safeBinding.store.root.visibility =
                if (isExpanded && order?.store?.name != null) View.VISIBLE else View.GONE
            // Reads the store row's visibility set on the line just above, so these two
            // assignments must stay in this order; the same holds for the market order divider.
            safeBinding.storeDivider.root.visibility = if (safeBinding.store.root.isVisible) View.VISIBLE else View.GONE
            safeBinding.marketOrder.root.visibility =
                if (isExpanded && order?.storeOrderUUID != null) View.VISIBLE else View.GONE
            safeBinding.marketOrderDivider.root.visibility =
                if (safeBinding.marketOrder.root.isVisible) View.VISIBLE else View.GONE
            // Rotate chevron icon
            safeBinding.header.chevron.rotation = if (isExpanded) 0f else 180f
        }

        // Set initial visibility for layouts
        safeBinding.header.chevron.rotation = if (isExpanded) 0f else 180f
        safeBinding.location.root.visibility = if (isExpanded) View.VISIBLE else View.GONE
        safeBinding.comment.root.visibility = if (isExpanded) View.VISIBLE else View.GONE
        safeBinding.actions.root.visibility = if (isExpanded) View.VISIBLE else View.GONE
        safeBinding.additional.root.visibility = if (isExpanded) View.VISIBLE else View.GONE

        // Set initial state for buttons
        safeBinding.swipe.swipeButton.text = ctx.getString(uz.unical.umid.core.R.string.arrived)
        // Each of the four action rows gets a ripple background.
        safeBinding.actions.callLayout.background = makeRippleDrawable(ctx)
        safeBinding.actions.messageLayout.background = makeRippleDrawable(ctx)
        safeBinding.actions.navigateLayout.background = makeRippleDrawable(ctx)
        safeBinding.actions.cancelLayout.background = makeRippleDrawable(ctx)
    }

    private fun initTimer(safeBinding: FragmentOrderAcceptedBinding) {
        // checkNotNull throws IllegalStateException if the calling thread has no Looper; every
        // tick's UI work is posted back to that thread.
        val handler = Handler(checkNotNull(Looper.myLooper()))
        timerObj = Timer()

        // TimerTask.run executes on the Timer's own background thread, so the increment and text
        // update are posted through the handler to keep counter and the views on one thread.
        val timerTask = object : TimerTask() {
            override fun run() {
                handler.post {
                    counter++

                    val minutes = counter / 60
                    // With counter = 125, minutes = 2 and seconds = 5, formatted by the
                    // minute_second string.
                    val seconds = counter % 60

                    safeBinding.header.title.text =
                        String.format(getString(uz.unical.umid.core.R.string.minute_second), minutes, seconds)
                }
            }
        }

        // Zero delay and a 1000 ms period, so the first tick fires immediately.
        timerObj?.schedule(timerTask, 0, 1000)
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // The block restarts each time the view reaches STARTED and is cancelled when it drops
        // below. Each restart calls initTimer again, which pairs with the cancel in onStop.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // No timer starts if the view has already been destroyed.
                binding?.let {
                    initTimer(it)
                }
            }

            launch {
                viewModel.orderState.collect { newOrder ->
                    order = newOrder
                    // On each emission, counter is reset from driverAcceptedAt so the header
                    // continues from that value rather than from when the screen opened.
                    order?.let { oldOrder ->
                        binding?.let { safeBinding ->
                            counter = oldOrder.driverAcceptedAt?.timeInMillis().elapsedTimeInSeconds()

                            // Location
                            safeBinding.location.data.text = oldOrder.sourceLocation?.name
                            // Visibility based on isExpanded
                            safeBinding.store.root.visibility =
                                if (isExpanded && oldOrder.store?.name != null) View.VISIBLE else View.GONE
                            // The store row is shown only when the card is expanded and the store
                            // has a name; the text is set either way.
                            safeBinding.store.data.text = oldOrder.store?.name
                            safeBinding.storeDivider.root.visibility =
                                if (safeBinding.store.root.isVisible) View.VISIBLE else View.GONE
                            safeBinding.marketOrder.root.visibility =
                                if (isExpanded && oldOrder.storeOrderUUID != null) View.VISIBLE else View.GONE
                            safeBinding.marketOrderDivider.root.visibility =
                                if (safeBinding.marketOrder.root.isVisible) View.VISIBLE else View.GONE
                            safeBinding.marketOrder.data.text = oldOrder.storeOrderUUID

                            // Comment
                            safeBinding.comment.data.text = oldOrder.comment ?: ctx.getString(R.string.no_comments)

                            // Additional Features
                            if (!oldOrder.additionalFeatures.isNullOrEmpty()) {
                                safeBinding.additional.root.visibility = View.VISIBLE
                                // joinToString uses ", " as separator; the no_comments fallback
                                // applies only when the list becomes null.
                                safeBinding.additional.data.text =
                                    oldOrder.additionalFeatures?.map { it.name }?.joinToString()
                                        ?: ctx.getString(R.string.no_comments)
                            } else {
                                safeBinding.additional.root.visibility = View.GONE
                            }

                            // Actions
                            // Call Button
                            val phoneNumber: String?
                            val enabled: Boolean
                            // With a store, the store's phone is dialled and the icon changes.
                            // Otherwise someonePhoneNumber is used, falling back to the user's
                            // phone, and the row is hidden when dontCallMe is true. Example: no
                            // store, someonePhoneNumber null, user phone present, dontCallMe false
                            // gives the user's phone and a visible row.
                            if (oldOrder.store != null) {
                                phoneNumber = oldOrder.store!!.phoneNumber
                                enabled = phoneNumber != null
                                safeBinding.actions.callIcon.setImageResource(R.drawable.call_to_market)
                            } else {
                                phoneNumber = oldOrder.someonePhoneNumber ?: oldOrder.user?.phoneNumber
                                enabled = !oldOrder.dontCallMe && phoneNumber != null
                            }
                            safeBinding.actions.callLayout.visibility = if (enabled) View.VISIBLE else View.GONE

                            // The listener is replaced on every emission, so it always dials the
                            // latest number; any exception from startActivity, such as no dialer
                            // app, is swallowed.
                            safeBinding.actions.callLayout.setOnClickListener {
                                try {
                                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
                                } catch (_: Exception) {
                                }
                            }

                            // Navigate Button
                            safeBinding.actions.navigateLayout.setSafeOnClickListener {
                                // Coordinates are read from the order captured at this emission;
                                // if either is null, an error snack is shown instead.
                                val latitude = oldOrder.sourceLocation?.latitude
                                val longitude = oldOrder.sourceLocation?.longitude

                                if (latitude != null && longitude != null) {
                                    // Uses the ViewModel's current map type at click time.
                                    ctx.navigate(latitude, longitude, viewModel.mapType.value)
                                } else
                                    viewModel.showSnack(AlertMessage(ctx.getString(R.string.cannot_navigate), SnackLevels.ERROR))
                            }

                            // Message Button
                            safeBinding.actions.messageLayout.visibility =
                                if (oldOrder.fromWeb != true) View.VISIBLE else View.GONE
                            // Chat opens only for orders that have a server id (not local); the
                            // row itself is hidden only when fromWeb is true, so a null fromWeb
                            // still shows it.
                            safeBinding.actions.messageLayout.setOnClickListener {
                                if (!oldOrder.local) {
                                    viewModel.navigate(
                                        NavigationCommand(
                                            MainScreenDirections.actionMainScreenToChatScreen(
                                                oldOrder.id
                                            )
                                        )
                                    )
                                }
                            }

                            // Swipe Button
                            safeBinding.swipe.swipeButton.onSlideCompleteListener =
                                object : SlideToActView.OnSlideCompleteListener {
                                    // Only triggers arriveOrder; the outcome arrives through
                                    // arriveOrderState below.
                                    override fun onSlideComplete(view: SlideToActView) {
                                        viewModel.arriveOrder()
                                    }
                                }

                            // Cancel Button
                            safeBinding.actions.cancelLayout.setOnClickListener {
                                // Local orders pass a null server id and rely on localId.
                                val dialog = OrderCancelDialog(
                                    if (oldOrder.local) null else oldOrder.id,
                                    oldOrder.localId
                                )
                                // The child fragment manager ties the dialog's lifetime to this
                                // fragment.
                                dialog.show(childFragmentManager, "order_cancel_dialog")
                            }
                        }
                    }
                }
            }

            launch {
                // Loading and Success leave the slider in its completed position; Fail or null
                // resets it so the driver can swipe again.
                viewModel.arriveOrderState.collect { state ->
                    when (state) {
                        is UIState.Loading, is UIState.Success -> {
                            // do nothing
                        }

                        is UIState.Fail -> {
                            binding?.swipe?.swipeButton?.resetSlider()
                        }

                        null -> {
                            binding?.swipe?.swipeButton?.resetSlider()
                        }
                    }
                }
            }
            launch {
                DomainState.newMessage.collect {
                    // A null newMessage hides the badge; any other value shows it.
                    binding?.actions?.messageBadge?.visibility = if (it == null) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops further ticks while the view is not started; the next STARTED pass creates a new
        // Timer.
        timerObj?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any collector that runs after this finds binding null and
        // skips its UI work.
        _binding = null
    }
}

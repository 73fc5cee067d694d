/*
 * Shows an order that is in progress: a running trip timer and waiting timer in the header, the
 * list of destinations, the fare and payment type, action buttons (call the customer, navigate,
 * call the dispatcher, toggle waiting) and a slide-to-complete control. The view model is shared
 * with the parent fragment, and `collectFlow` observes its order state and its result states while
 * the view is at least STARTED. Each order emission recomputes which destination is ongoing,
 * resyncs both counters from the order's timestamps and rebinds every click listener to that
 * snapshot. Two `Timer`s add one second to the counters on the main handler and are cancelled in
 * `onStop` and `onDestroyView`.
 */
package uz.unical.taxi.app.ui.fragments

import uz.unical.core.utils.OnActionListener
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ncorti.slidetoact.SlideToActView
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.getColorFromAttr
import uz.unical.core.utils.makeRippleDrawable
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.navigate
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.ternary
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.state.UIState
import uz.unical.taxi.app.databinding.FragmentOrderInProcessBinding
import uz.unical.taxi.app.ui.adapters.DestinationListAdapter
import uz.unical.taxi.app.ui.util.getFirstUnreachedDestination
import uz.unical.taxi.app.ui.viewModels.MainViewModel
import uz.unical.umid.core.R

class FragmentOrderInProcess :
    BaseFragment(uz.unical.taxi.app.R.layout.fragment_order_in_process) {

    /**
     * Scoped to the parent fragment, so this fragment reads and writes the same `MainViewModel`
     * instance as the parent and any sibling fragments that use that scope.
     */
    override val viewModel: MainViewModel by viewModels({ requireParentFragment() })
    private var _binding: FragmentOrderInProcessBinding? = null
    /**
     * Null before `onCreateView` and after `onDestroyView`. Code that can outlive the view goes
     * through `?.`, so late callbacks do nothing instead of crashing.
     */
    private val binding get() = _binding
    /**
     * Elapsed trip seconds. It is overwritten from `order.inProcessAt` on each order emission and
     * then incremented once per timer tick.
     */
    var counter: Long = 0
    /**
     * Elapsed waiting seconds, derived from `order.waitingAt` the same way `counter` is derived.
     */
    var waitingCounter: Long = 0
    /**
     * Kept so `onStop` and `onDestroyView` can cancel it; each `initTimer` call replaces it with a
     * new `Timer`.
     */
    private var timerObj: Timer? = null
    private var waitingTimerObj: Timer? = null
    /**
     * Holds the most recently shown confirmation dialog, so a failed `inProcessOrderState` can
     * dismiss it.
     */
    var confirmDialog: AlertDialog? = null

    val adapter = DestinationListAdapter()
    /**
     * Lives on the fragment rather than the view, so a recreated view restores the collapsed or
     * expanded state chosen earlier.
     */
    private var isExpanded = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentOrderInProcessBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Collapsing hides the destination list, the earnings card and the action row
            // together; the chevron is turned 180 degrees while collapsed.
            header.chevron.setOnClickListener {
                isExpanded = !isExpanded
                recycler.isVisible = isExpanded
                youEarn.root.isVisible = isExpanded
                actions.root.isVisible = isExpanded
                if (isExpanded)
                    header.chevron.rotation = 0f
                else
                    header.chevron.rotation = 180f
            }
            // Applies the stored state on view creation, because `isExpanded` can already be false
            // from a previous view.
            if (isExpanded)
                header.chevron.rotation = 0f
            else
                header.chevron.rotation = 180f

            recycler.adapter = adapter
            recycler.addDivider(requireContext(), true)
            recycler.isVisible = isExpanded
            youEarn.root.isVisible = isExpanded
            actions.root.isVisible = isExpanded

            // Sliding only asks the view model to complete the order. The outcome arrives through
            // `completeOrderState`, which puts the slider back on failure.
            swipe.swipeButton.onSlideCompleteListener =
                object : SlideToActView.OnSlideCompleteListener {
                    override fun onSlideComplete(view: SlideToActView) {
                        viewModel.completeOrder()
                    }
                }

            swipe.swipeButton.completeIcon = R.drawable.animated_complete
            swipe.swipeButton.text = ctx.getString(R.string.complete)

            actions.navigateLayout.background = ctx.makeRippleDrawable()
            actions.dispatcherLayout.background = ctx.makeRippleDrawable()
            actions.waitLayout.background = ctx.makeRippleDrawable()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initTimer(it: FragmentOrderInProcessBinding) {
        // `TimerTask`s run on the `Timer`'s own thread, so ticks are posted to this handler and
        // views are touched only on this looper's thread. The `!!` throws if the calling thread
        // has no looper.
        val handler = Handler(Looper.myLooper()!!)
        // New timers are created on every call, and `repeatOnLifecycle` calls this on each
        // restart. `onStop` cancelling the previous pair keeps them from stacking.
        val timer = Timer()
        timerObj = timer
        val waitingTimer = Timer()
        waitingTimerObj = waitingTimer
        val t = object : TimerTask() {
            override fun run() {
                val mainHandler = handler
                mainHandler.post(kotlinx.coroutines.Runnable() {
                    // Counter and text are updated together inside the posted runnable, so both
                    // change only on the handler thread.
                    counter++
                    it.header.title.text = if (counter >= 3600) {
                        // Hours format is used from 3600 seconds. For example, 3725 gives
                        // 3725/3600 = 1 hour, (3725 % 3600)/60 = 2 minutes and 3725 % 60 = 5
                        // seconds.
                        String.format(
                            ctx.getString(R.string.hour_minute_second),
                            counter / 3600,
                            (counter % 3600) / 60,
                            counter % 60
                        )
                    } else {
                        // Under an hour, only minutes and seconds are shown: 125 gives 2 and 5.
                        String.format(ctx.getString(R.string.minute_second), counter / 60, counter % 60)
                    }
                })
            }
        }
        // Zero delay means the first tick fires at once, so the shown value is one second ahead of
        // the value just derived from the timestamp.
        timer.schedule(t, 0, 1000)

        val wt = object : TimerTask() {
            override fun run() {
                val mainHandler = handler
                mainHandler.post(kotlinx.coroutines.Runnable() {
                    waitingCounter++
                    it.header.titleWaiting.text = if (waitingCounter >= 3600) {
                        String.format(
                            ctx.getString(R.string.hour_minute_second),
                            waitingCounter / 3600,
                            (waitingCounter % 3600) / 60,
                            waitingCounter % 60
                        )
                    } else {
                        String.format(
                            ctx.getString(R.string.minute_second),
                            waitingCounter / 60,
                            waitingCounter % 60
                        )
                    }
                })
            }
        }
        // The waiting timer ticks in every order state. Its text is only visible while
        // `titleWaiting` is shown, which happens in the WAITING state.
        waitingTimer.schedule(wt, 0, 1000)
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // The block starts each time the view lifecycle reaches STARTED and is cancelled when it
        // drops below. This pairs with `onStop` cancelling the timers, so they are restarted on
        // each return.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // `this` is the binding here; no timers start if the view is already gone.
                binding?.run { initTimer(this) }
            }
            launch {
                viewModel.orderState.collect { order ->
                    if (order == null) return@collect
                    // Shadows the nullable property with a non-null local, so the rest of the
                    // emission uses one fixed binding.
                    val binding =  binding ?: return@collect
                    val destinations = order.destinationLocations
                    // The first destination not yet reached right after a reached one is the ongoing one
                    destinations?.forEachIndexed { index, it ->
                        if (index == 0) {
                            if (it.reached != true) {
                                // A reached first point is left unchanged; later points are
                                // ongoing only when the previous one is reached and they are not.
                                // For reached flags true, false, false, index 1 becomes ongoing
                                // and index 2 does not.
                                destinations[0].isOngoing = true
                            }
                        } else {
                            it.isOngoing = destinations[index - 1].reached == true && it.reached != true
                        }
                    }

                    // Only the first ongoing destination is passed on as the next location;
                    // nothing is sent when none is ongoing.
                    destinations?.firstOrNull { it.isOngoing }?.let {
                        viewModel.setNextLocation(it)
                    }

                    // Reassigned on every emission, so clicks act on the latest `destinations`
                    // list and `order` rather than on stale ones.
                    adapter.onClickListener = OnActionListener {
                        if (it?.reached == true) {
                            viewModel.showSnack(
                                AlertMessage(getString(R.string.you_have_reached_this_point), SnackLevels.SUCCESS)
                            )
                            return@OnActionListener
                        }

                        // Only an explicit `false` blocks the click; a null `isOngoing` lets it
                        // through to the confirmation.
                        if (it?.isOngoing == false) {
                            viewModel.showSnack(
                                AlertMessage(getString(R.string.complete_by_order), SnackLevels.WARNING)
                            )
                            return@OnActionListener
                        }
                        // The clicked point is matched by its coordinates among unreached
                        // destinations, so an earlier reached point with the same coordinates is skipped.
                        destinations?.let { dest ->
                            val index = dest.indexOfFirst { destination ->
                                destination.reached != true &&
                                destination.longitude == it?.longitude && destination.latitude == it?.latitude
                            }
                            // Saying yes reports the matched index together with the order's
                            // `localId`; the list is refreshed by a later emission.
                            confirmDialog = MaterialAlertDialogBuilder(requireContext())
                                .setTitle(R.string.have_you_reached_to_this_location)
                                .setNegativeButton(R.string.no, null)
                                .setPositiveButton(R.string.yes) { _, _ ->
                                    viewModel.reachedToPoint(order.localId, index)
                                }
                                .show()
                        }
                    }

                    // The adapter receives the same list objects whose `isOngoing` flags were just
                    // set above.
                    adapter.submitList(order.destinationLocations)
                    // Timestamps are in milliseconds. For example, 90,500 ms since `inProcessAt`
                    // gives 90 seconds after integer division, and the running timer continues
                    // from there.
                    counter = (System.currentTimeMillis() - order.inProcessAt) / 1000L
                    waitingCounter = (System.currentTimeMillis() - order.waitingAt) / 1000L
                    binding.run {
                        // A null payment type clears the text.
                        youEarn.paymentType.text = order.paymentType?.let { ctx.getString(it.title) }
                        youEarn.data.text = ctx.getString(
                            R.string.money_string_sum,
                            order.price.moneyFormat(),
                            TaxiUtils.CURRENCY.value
                        )

                        // In WAITING the wait icon is shown as active in green and the waiting
                        // labels appear. The text starts at zero until the next tick writes
                        // `waitingCounter`.
                        if (order.state == OrderState.WAITING) {
                            actions.waitIcon.setColorFilter(requireContext().getColorFromAttr(com.google.android.material.R.attr.colorOnPrimary))
                            actions.waitIcon.background =
                                AppCompatResources.getDrawable(ctx, R.drawable.green_round_back)
                            header.titleWaiting.isVisible = true
                            header.subtitleWaiting.isVisible = true
                            header.titleWaiting.text =
                                String.format(ctx.getString(R.string.minute_second), 0, 0)
                        } else {
                            actions.waitIcon.setColorFilter(requireContext().getColorFromAttr(com.google.android.material.R.attr.colorOnSurfaceVariant))
                            actions.waitIcon.background =
                                AppCompatResources.getDrawable(ctx, R.drawable.grey_round_back)
                            header.titleWaiting.isVisible = false
                            header.subtitleWaiting.isVisible = false
                        }

                        // A phone number given for someone else takes priority over the ordering
                        // user's own number.
                        val phoneNumber = order.someonePhoneNumber ?: order.user?.phoneNumber
                        // The call button needs all three: the customer has not opted out of
                        // calls, a store is set, and a number is known.
                        actions.callLayout.isVisible = (!order.dontCallMe && order.store != null) && phoneNumber != null
                        actions.callLayout.setOnClickListener {
                            // Any exception from starting the dialer, for example when no app can
                            // handle `ACTION_DIAL`, is swallowed and nothing happens.
                            try {
                                val intent =
                                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                                startActivity(intent)
                            } catch (e: Exception) {

                            }
                        }


                        actions.navigateLayout.setSafeOnClickListener {
                            // Navigation targets whatever `getFirstUnreachedDestination` returns.
                            // If that has a null latitude or longitude, the click does nothing; if
                            // nothing is returned, a snack is shown instead.
                            val location = order.destinationLocations?.getFirstUnreachedDestination()
                            if (location != null) {
                                val latitude = location.latitude
                                val longitude = location.longitude
                                if (latitude != null && longitude != null) {
                                    ctx.navigate(
                                        latitude,
                                        longitude,
                                        viewModel.mapType.value
                                    )
                                }
                            } else {
                                viewModel.showSnack(
                                    AlertMessage(ctx.getString(R.string.no_destinations_left), SnackLevels.SUCCESS)
                                )
                            }
                        }


                        // The button is shown only when an employee is attached. The `!!` in the
                        // listener relies on that, since a hidden view cannot be clicked.
                        actions.dispatcherLayout.isVisible = order.employee != null
                        actions.dispatcherLayout.setSafeOnClickListener {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:" + order.employee!!.phoneNumber)
                            startActivity(intent)
                        }

                        actions.waitLayout.setSafeOnClickListener {
                            // Checks the state captured in this emission's `order`; a completed
                            // order ignores the click entirely.
                            if (order.state != OrderState.COMPLETED) {
                                confirmDialog = MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(
                                        ternary(
                                            order.state == OrderState.WAITING,
                                            ctx.getString(R.string.are_you_sure_stop_waiting),
                                            ctx.getString(R.string.are_you_sure_start_waiting)
                                        )
                                    )
                                    .setNegativeButton(R.string.no, null)
                                    .setPositiveButton(R.string.yes) { _, _ ->
                                        if (order.state != OrderState.WAITING) {
                                            // The icon is recolored before the request is made, so
                                            // it shows the new state without waiting for the
                                            // server. `inProcessOrderState` dismisses the dialog
                                            // on failure but does not recolor the icon.
                                            actions.waitIcon.setColorFilter(
                                                requireContext().getColorFromAttr(
                                                    com.google.android.material.R.attr.colorOnPrimary
                                                )
                                            )
                                            actions.waitIcon.background =
                                                AppCompatResources.getDrawable(
                                                    ctx,
                                                    R.drawable.green_round_back
                                                )
                                            // Starting to wait goes through `waitOrder`; the
                                            // reverse transition below uses `inProcessOrder`.
                                            viewModel.waitOrder()
                                        } else {
                                            actions.waitIcon.setColorFilter(
                                                requireContext().getColorFromAttr(
                                                    com.google.android.material.R.attr.colorOnSurfaceVariant
                                                )
                                            )
                                            actions.waitIcon.background =
                                                AppCompatResources.getDrawable(
                                                    ctx,
                                                    R.drawable.grey_round_back
                                                )
                                            viewModel.inProcessOrder()
                                        }
                                    }
                                    .show()
                            }
                        }
                    }
                }
            }
            launch {
                viewModel.completeOrderState.collect {
                    // On failure, or when the state is cleared to null, the slider is reset so the
                    // driver can slide again. Success triggers an income reload.
                    when (it) {
                        is UIState.Fail -> binding?.swipe?.swipeButton?.resetSlider()
                        is UIState.Loading -> {}
                        is UIState.Success -> {
                            viewModel.loadIncome()
                        }
                        null -> binding?.swipe?.swipeButton?.resetSlider()
                    }
                }
            }

            launch {
                // A failed waiting or in-process transition dismisses any confirmation dialog that
                // is still open; loading and success need no UI change here.
                viewModel.inProcessOrderState.collect {
                    when (it) {
                        is UIState.Fail -> confirmDialog?.dismiss()
                        is UIState.Loading -> {
                        }
                        is UIState.Success -> {
                        }
                        null -> {}
                    }
                }
            }

            launch {
                viewModel.reachedToPointState.collect {
                    when (it) {
                        is UIState.Fail -> {
                        }
                        is UIState.Loading -> {
                        }
                        is UIState.Success -> {
                        }
                        null -> {
                        }
                    }
                }
            }
        }

    }

    /**
     * Timers stop whenever the fragment leaves the started state; the `repeatOnLifecycle` block
     * creates new ones on the next start.
     */
    override fun onStop() {
        super.onStop()
        timerObj?.cancel()
        waitingTimerObj?.cancel()
    }

    companion object {
        const val TAG = "fragment_order_in_process"
    }

    /**
     * Clearing the binding makes later `binding?.` calls in collectors do nothing. The timers are
     * cancelled again in case `onStop` did not already cancel them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        timerObj?.cancel()
        waitingTimerObj?.cancel()
    }
}

/*
 * Shows the fare summary of a finished order and lets the user move on once payment is settled.
 * The fragment shares MainViewModel with its parent fragment, so it displays the order held there.
 * While the fragment is started, a coroutine asks the server for the order every ten seconds, and
 * the view model is told to listen on the order socket. collectFlow reads orderState, may fold all
 * driving fare lines into one, and then fills the header, the price list and the payment footer. A
 * press on proceed is passed to whatever listener the host put in onProceed.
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.getColorFromAttr
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.domain.data.enums.PaymentState
import uz.unical.domain.data.enums.PaymentType
import uz.unical.domain.data.enums.PriceDetailType
import uz.unical.domain.data.ui.profile.additional.PriceItem
import uz.unical.domain.utils.TaxiUtils
import uz.unical.taxi.app.databinding.FragmentOrderCompletedBinding
import uz.unical.taxi.app.ui.adapters.PriceSummaryAdapter
import uz.unical.taxi.app.ui.viewModels.MainViewModel
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseFragment::class)
class FragmentOrderCompleted :
    Hilt_FragmentOrderCompleted(uz.unical.taxi.app.R.layout.fragment_order_completed) {

    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
     * so every use goes through binding?. and does nothing when no view exists.
     */
    private var _binding: FragmentOrderCompletedBinding? = null
    private val binding get() = _binding

    /**
     * ownerProducer points at the parent fragment, so this fragment reads and drives the same
     * MainViewModel instance as its parent. requireParentFragment throws if there is no parent
     * fragment.
     */
    override val viewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Created once per fragment instance and attached again to the new RecyclerView each time the
     * view is created.
     */
    val adapter = PriceSummaryAdapter()

    /**
     * Set by the host. If it is still null when proceed is pressed, the click has no effect.
     */
    var onProceed: OnActionListener<Unit>? = null

    /**
     * Holds the polling coroutine, so a second onStart cancels the older loop instead of leaving
     * two loops running.
     */
    private var syncJob: Job? = null

    override fun onStart() {
        super.onStart()

        // The loop lives in the fragment's lifecycleScope and is cancelled in onStop; delay is
        // the point where cancellation takes effect between fetches.
        syncJob?.cancel()
        syncJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                // Runs on Dispatchers.IO, off the main thread. Its return value is not used here;
                // the screen is filled from orderState in collectFlow.
                viewModel.updateOrderFromServer()
                delay(10_000) // Sync order data every 10 seconds
            }
        }

        // Started on every onStart but stopped only in onDestroy, so unlike the polling loop it is
        // not paused by onStop.
        viewModel.listenOrderSocket()
    }

    override fun onStop() {
        // Cancelling here stops server polling whenever the fragment is stopped; the next onStart
        // launches a fresh loop.
        syncJob?.cancel()
        syncJob = null
        super.onStop()
    }

    override fun onDestroy() {
        viewModel.stopOrderSocket()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOrderCompletedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            header.proceed.setSafeOnClickListener {
                onProceed?.onAction(Unit)
            }

            recycler.adapter = adapter
            recycler.addDivider(ctx)
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // Collection runs only while the view lifecycle is at least STARTED, and the block is
        // launched again each time that state is reached.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.orderState
                    .map {
                        // Merging happens only when detailed summaries are off; otherwise the list
                        // is shown as received. For example, driving lines with totals 5000 and
                        // 3000 and distances 2.5 and null become one driving line with total 8000
                        // and distance 2.5. It sits where the first driving line was, and the
                        // other lines keep their order.
                        if (!TaxiUtils.showDetailedSummary && it != null) {
                            val priceSummary = it.priceSummary

                            var drivingPrice: PriceItem? = null

                            if (priceSummary != null) {
                                val summary = mutableListOf<PriceItem>()

                                for (item in priceSummary) {
                                    if (item.type == PriceDetailType.DRIVING.value) {
                                        if (drivingPrice == null) {
                                            // The first driving line is copied, so adding later
                                            // totals into it leaves the original list item
                                            // unchanged. The copy keeps the first line's price,
                                            // duration, hours and names.
                                            drivingPrice = PriceItem(
                                                total = item.total,
                                                price = item.price,
                                                distance = item.distance,
                                                duration = item.duration,
                                                fromHour = item.fromHour,
                                                toHour = item.toHour,
                                                fromDistance = item.fromDistance,
                                                cityName = item.cityName,
                                                featureName = item.featureName,
                                                type = item.type
                                            )
                                            summary.add(drivingPrice)
                                        } else {
                                            drivingPrice.total += item.total
                                            // A missing distance on either side counts as zero, so
                                            // the sum is always a number.
                                            drivingPrice.distance =
                                                (drivingPrice.distance ?: 0.0) + (item.distance ?: 0.0)
                                        }
                                    } else {
                                        summary.add(item)
                                    }
                                }
                                // The merged list replaces priceSummary on the emitted order
                                // object itself before that object reaches collect.
                                it.priceSummary = summary
                            }
                        }

                        it
                    }
                    .flowOn(Dispatchers.IO)
                    .collect { data ->
                        data ?: return@collect
                        binding?.apply {
                            header.money.text = ctx.getString(
                                R.string.money_string_sum,
                                data.price.moneyFormat(),
                                TaxiUtils.CURRENCY.value
                            )

                            adapter.submitList(data.priceSummary)

                            if (data.paymentType == PaymentType.CARD) {
                                // Only card payments wait for confirmation. While the payment is
                                // pending, proceed is hidden, so onProceed cannot fire. A card
                                // state other than PENDING or COMPLETED changes neither the header
                                // nor the footer.
                                if (data.paymentState == PaymentState.PENDING) {
                                    header.apply {
                                        progressIndicator.isVisible = true
                                        proceed.isVisible = false
                                    }

                                    footer.apply {
                                        container.setBackgroundColor(requireContext().getColorFromAttr(com.google.android.material.R.attr.colorPrimaryVariant))
                                        paymentType.setText(R.string.waiting_for_payment)
                                    }
                                } else if (data.paymentState == PaymentState.COMPLETED) {
                                    header.apply {
                                        progressIndicator.isVisible = false
                                        proceed.isVisible = true
                                    }


                                    footer.apply {
                                        paymentType.setText(R.string.ride_paid_by_card)
                                        container.setBackgroundColor(
                                            requireContext().getColorFromAttr(
                                                com.google.android.material.R.attr.colorPrimary
                                            )
                                        )
                                    }
                                }
                            } else {
                                // Any non-card payment type is shown as paid in cash, with proceed
                                // available at once.
                                header.apply {
                                    progressIndicator.isVisible = false
                                    proceed.isVisible = true
                                }

                                footer.apply {
                                    paymentType.setText(R.string.ride_paid_by_cash)
                                    container.setBackgroundColor(
                                        requireContext().getColorFromAttr(
                                            com.google.android.material.R.attr.colorPrimary
                                        )
                                    )
                                }
                            }
                        }
                    }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so the binding goes away with the view. Later emissions then skip
        // the UI updates through binding?.
        _binding = null
    }

    companion object {
        /**
         * Constant tag string for this fragment; nothing in this class reads it.
         */
        const val TAG = "fragment_order_completed"
    }
}

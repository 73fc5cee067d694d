/*
 * Shows a rating bar and a button for rating an order, sending the score to a MainViewModel shared
 * with the parent fragment. Moving the bar stores a nullable score and switches the button label
 * between skip and rate. While the view is started, the fragment collects the view model's rate
 * state: it disables the button while loading and re-enables it after 800 ms on failure or null.
 */
package uz.unical.taxi.app.ui.fragments

import uz.unical.core.ui.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uz.unical.domain.utils.state.UIState
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentOrderRateBinding
import uz.unical.taxi.app.ui.viewModels.MainViewModel

@AndroidEntryPoint(BaseFragment::class)
class FragmentOrderRate : Hilt_FragmentOrderRate(R.layout.fragment_order_rate) {

    /**
     * The view model is scoped to the parent fragment, so this fragment shares the parent's
     * instance and state rather than getting its own.
     */
    override val viewModel: MainViewModel by viewModels({ requireParentFragment() })
    private var binding: FragmentOrderRateBinding? = null
    /**
     * Null until a nonzero rating is picked, and reset to null when the bar returns to zero, so
     * the button sends null whenever it shows the skip label.
     */
    private var ratingScore: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOrderRateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            rate.rateButton.setOnClickListener { viewModel.rateOrder(ratingScore) }

            rate.ratingBar.setOnRatingBarChangeListener { _, rate, _ ->
                if (rate == 0f) {
                    this.rate.rateButton.text = getString(uz.unical.umid.core.R.string.skip)
                    ratingScore = null
                } else {
                    this.rate.rateButton.text = getString(uz.unical.umid.core.R.string.rate)
                    // toInt truncates, so a half-star value such as 3.5 becomes 3.
                    ratingScore = rate.toInt()
                }
            }
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.rateOrderState.collect {
                    when (it) {
                        is UIState.Success -> {}
                        is UIState.Fail -> {
                            // The delay runs inside the collector, so later states are not handled
                            // until it ends.
                            delay(800)
                            binding?.rate?.rateButton?.isEnabled = true
                        }

                        is UIState.Loading -> binding?.rate?.rateButton?.isEnabled = false

                        null -> {
                            delay(800)
                            binding?.rate?.rateButton?.isEnabled = true
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not keep the destroyed view after the view lifecycle ends.
        binding = null
    }

    companion object {
        const val TAG = "fragment_order_rate"
    }
}

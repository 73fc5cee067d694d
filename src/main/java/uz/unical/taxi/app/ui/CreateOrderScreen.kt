/*
 * Lets the user create a taxi order: it resolves a start address from coordinates in a navigation
 * argument, shows the available plans as tabs, and submits the order with an optional comment.
 * Clicks and tab picks go to CreateOrderViewModel. Its address, plans, selected-plan and
 * create-state flows feed back into the views while the fragment is started. An address picked on
 * another screen comes back as JSON through the current back stack entry's saved state. The
 * tabLayoutController must be assigned in onViewCreated before a successful plans state is
 * collected.
 */
package uz.unical.taxi.app.ui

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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import uz.unical.core.ui.base.NavigationCommand
import uz.unical.core.utils.GlobalState
import uz.unical.core.utils.OnActionListener
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.moneyFormat
import uz.unical.core.utils.nullIfEmpty
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.setStatusBarColor
import uz.unical.core.utils.showSnackbar
import uz.unical.domain.data.ui.UIAddress
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.state.UIState
import uz.unical.domain.utils.validation.setValidationErrorsEditText
import uz.unical.taxi.app.databinding.FragmentCreateOrderBinding
import uz.unical.taxi.app.ui.viewModels.CreateOrderViewModel
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseFragment::class)
class CreateOrderScreen : Hilt_CreateOrderScreen(uz.unical.taxi.app.R.layout.fragment_create_order) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access goes through ?. and
     * does nothing once the view is gone.
     */
    private var _binding: FragmentCreateOrderBinding? = null
    val binding: FragmentCreateOrderBinding?
        get() = _binding

    override val viewModel: CreateOrderViewModel by viewModels()
    val args: CreateOrderScreenArgs by navArgs()

    private var myLocationIsSelecting: Boolean = true

    /**
     * Lateinit: reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabLayoutController: TabLayoutController


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCreateOrderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            tabLayoutController = TabLayoutController(
                tabLayout = tabLayout,
                scope = lifecycleScope,
                onActionListener = OnActionListener {
                    // The listener gets a pair, and only its second element, the plan, is passed
                    // on.
                    viewModel.selectPlan(plan = it.second)
                },
            )

            toolbar.setNavigationOnClickListener {
                viewModel.back()
            }
            myLocationField.setSafeOnClickListener {
                myLocationIsSelecting = true
                viewModel.navigate(NavigationCommand(CreateOrderScreenDirections.actionCreateOrderScreenToSelectAddressScreen()))
            }
        }

        // With GPS off the button is disabled instead of sending the order; a blank comment is
        // sent as null.
        binding?.createButton?.setSafeOnClickListener {
            if (GlobalState.isGpsEnabled.value) {
                viewModel.createOrder(
                    comment = binding?.commentField?.text?.toString()?.nullIfEmpty(),
                )
            } else {
                binding?.createButton?.isEnabled = false
            }
        }
        // Runs only while the view model has no address, so a recreated view does not overwrite
        // one already resolved or chosen. latAndLong is "lat#lng": "41.3#69.2" gives lat 41.3 and
        // lng 69.2. A value without '#' fails the destructuring, and a non-numeric part throws
        // NumberFormatException.
        if (viewModel.addressState.value == null) {
            val (lat, lng) = args.latAndLong.split("#")
            viewModel.getAddress(
                longitude = lng.toDouble(),
                latitude = lat.toDouble(),
            )
        }

        // The address screen returns its pick under the key "address" as a JSON UIAddress; null
        // values are ignored.
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("address")
            ?.observe(viewLifecycleOwner) {
                it ?: return@observe
                viewModel.setAddress(
                    address = Json.decodeFromString<UIAddress?>(it)
                )
            }
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // The child collectors run only while the fragment is STARTED; they are cancelled on stop
        // and relaunched on the next start.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.addressState.collect {
                    binding?.myLocationField?.setText(it?.name)
                }
            }

            launch {
                // catch {} swallows upstream errors, which ends this collection without any UI
                // change. On success the tabs are rebuilt with the selected plan's id preselected,
                // and an empty list hides the tabs and disables the button.
                viewModel.plansState.catch { }.collect {
                    when (it) {
                        is UIState.Success -> {
                            tabLayoutController.setTabs(it.data!!, viewModel.selectedPlansState.value?.id)

                            binding?.tabLayout?.isVisible = it.data!!.isNotEmpty()

                            if (it.data!!.isEmpty()){
                                binding?.createButton?.isEnabled = false
                                binding?.createButton?.setText(R.string.create)
                            }
                        }

                        else -> {
                            // Any non-success state disables the button, resets its label and
                            // hides the tabs.
                            binding?.createButton?.isEnabled = false
                            binding?.createButton?.setText(R.string.create)
                            binding?.tabLayout?.isVisible = false
                        }
                    }
                }
            }

            launch {
                combine(DomainState.driverState, viewModel.selectedPlansState){ a,b-> a to b }.collectLatest {
                    // The button is enabled only if the driver's negativeCount is zero, a plan is
                    // selected and GPS is on. A null driver state counts as zero. For example,
                    // negativeCount 2 keeps it disabled even with a plan chosen.
                    binding?.createButton?.isEnabled = (it.first?.negativeCount ?: 0) == 0 && it.second!=null && GlobalState.isGpsEnabled.value
                    it.second?.let { plan ->
                        binding?.createButton?.setText(getString(R.string.order_with_price, plan.price.moneyFormat(),TaxiUtils.CURRENCY.value))
                    }
                }

                viewModel.selectedPlansState.collect {
                }
            }

            launch {
                viewModel.createState.collect {
                    // The button is disabled only while the request is loading, which blocks
                    // repeat submits.
                    binding?.createButton?.isEnabled = it !is UIState.Loading
                    when (it) {
                        is UIState.Fail -> {
                            // Validation failures are shown as field errors inside the root
                            // layout. Other failures show a snackbar with the server message, or
                            // else the code's own message.
                            if (it.code == ResponseCodes.VALIDATION) {
                                binding?.run {
                                    setValidationErrorsEditText(
                                        editTextMainLayout = this.root,
                                        validationErrors = it.dataValidation?.data,
                                    )
                                }
                            } else act.showSnackbar(
                                message = it.dataValidation?.message ?: getString(it.code.message),
                                level = SnackLevels.ERROR
                            )
                        }

                        is UIState.Success -> {
                            viewModel.back()
                        }

                        else -> {}
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the colour is restored after coming back from another
        // screen.
        setStatusBarColor(R.color.line_color, true)
    }
}

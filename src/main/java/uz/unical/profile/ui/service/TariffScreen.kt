/*
 * Shows the driver's tariffs as a list where each tariff can be switched on or off, sending the
 * ids of all working tariffs to the view model after every toggle. The view is built in
 * onCreateView and wired to the adapter in onViewCreated. collectFlow then loads the tariffs and
 * the driver state, and while started it pushes tariffState into the adapter. A failed update
 * shows a snack and reloads the list, which replaces the locally toggled rows.
 */
package uz.unical.profile.ui.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.Snack
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.R
import uz.unical.profile.databinding.FragmentClassesBinding
import uz.unical.profile.ui.service.adapters.TariffsAdapter
import uz.unical.profile.ui.service.view_model.TariffsViewModel
import uz.unical.umid.core.R as CoreR

@AndroidEntryPoint(BaseFragment::class)
class TariffScreen : Hilt_TariffScreen(R.layout.fragment_classes) {

    override val viewModel by viewModels<TariffsViewModel>()
    private var _binding: FragmentClassesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentClassesBinding.inflate(inflater, container, false)
        binding.apply {
            toolbar.setTitle(CoreR.string.tariff)
        }
        return binding.root
    }

    /**
     * Created once per fragment, so it outlives each view and keeps its list across view
     * recreation.
     */
    val adapter = TariffsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycler.apply {
            adapter = this@TariffScreen.adapter
            addDivider()
        }

        adapter.setOnAdapterItemClickListener {
            // Tariffs with canWork false cannot be toggled; the user is told to contact an agent
            // instead.
            if (!it.canWork) {
                (act as Snack).showSnack(
                    getString(CoreR.string.contact_agent_to_use_tariff),
                    0,
                    SnackLevels.ERROR,
                    null,
                    true,
                )
                return@setOnAdapterItemClickListener
            }
            // No tariff changes are allowed while the driver is ACTIVE.
            if (viewModel.driverState.value == DriverLocalState.ACTIVE) {
                viewModel.showSnack(AlertMessage(getString(CoreR.string.you_are_active), SnackLevels.ERROR))
                return@setOnAdapterItemClickListener
            }
            // Toggle the clicked tariff and send the ids of all working tariffs
            adapter.submitList(
                adapter.currentList.map { old ->
                    if (old.id == it.id) old.copy(working = old.working.not()) else old
                }.also {
                    // The new list goes to the view model before the adapter shows it. Example:
                    // tariff 1 is working and tariff 2 is not; clicking 2 sends [1, 2], while
                    // clicking 1 would send an empty list.
                    viewModel.setTariffs(it.filter { it.working }.map { it.id })
                }.toList(),
            )
        }

        binding.toolbar.setNavigationOnClickListener { viewModel.back() }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        viewLifecycleOwner.lifecycleScope.launch {
            // This launch sits outside repeatOnLifecycle, so loading runs once, 400 ms after
            // collection starts, not on every restart.
            delay(400)
            viewModel.getTariffs()
            viewModel.getDriverState()
        }
        // Collectors are cancelled on stop and restarted on start; this call suspends, so code
        // placed after it would not run meanwhile.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.tariffState.collect {
                    when (it) {
                        is UIState.Loading -> Unit
                        is UIState.Fail -> Unit
                        is UIState.Success -> adapter.submitList(it.data)
                        null -> {}
                    }
                }
            }
            launch {
                viewModel.setTariffsState.collect {
                    if (it is UIState.Fail) {
                        // Falls back to an empty message when the failure has none; reloading then
                        // discards the toggle that failed.
                        viewModel.showSnack(AlertMessage(it.data?.message ?: "", SnackLevels.ERROR))
                        viewModel.getTariffs()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(CoreR.color.line_color, true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the recycler's reference to the long-lived adapter before the binding is cleared.
        binding.recycler.adapter = null
        _binding = null
    }
}

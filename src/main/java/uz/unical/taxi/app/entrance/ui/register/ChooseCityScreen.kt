/*
 * Runs the city step of registration: a searchable, paged city list whose chosen id and name go
 * into the activity-scoped RegisterViewModel, enabling the button that leads to agent selection.
 * Both search-text changes and selection changes go through getBaseModelsPaging. It cancels the
 * previous load, shows a shimmer only while the list is empty, and collects the view model's
 * paging flow. Each item is flagged as selected when its id equals cityIdState. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package uz.unical.taxi.app.entrance.ui.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseScreen
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.start
import uz.unical.core.utils.stop
import uz.unical.domain.data.enums.entrance.PagingType
import uz.unical.taxi.app.databinding.FragmentChooseCityBinding
import uz.unical.taxi.app.entrance.ui.register.adapters.BaseModelPagingAdapter
import uz.unical.umid.core.R

class ChooseCityScreen : BaseScreen() {

    private var _binding: FragmentChooseCityBinding? = null
    /**
     * Throws if read outside the view lifecycle, because _binding is null there.
     */
    private val binding get() = _binding!!

    private val viewModel by activityViewModels<RegisterViewModel>()
    val baseModelAdapter = BaseModelPagingAdapter()
    /**
     * Holds the current paging collection so each reload can cancel the one before it.
     */
    private var job: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChooseCityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupUI() {
        super.setupUI()
        binding.recycler.adapter = baseModelAdapter
        binding.recycler.addDivider()
        binding.searchEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                // Whitespace-only text counts as blank and hides the clear button, but the raw
                // text is still sent as the query.
                if (text.toString().isBlank()) {
                    binding.clearBtn.visibility = View.GONE
                } else {
                    binding.clearBtn.visibility = View.VISIBLE
                }
                // Runs on every edit; a 1000 ms debounce time is passed to the view model with
                // each request.
                getBaseModelsPaging(binding.searchEdt.text.toString())
            }

        })
        binding.clearBtn.setSafeOnClickListener {
            // Setting empty text fires afterTextChanged, which hides this button and reloads with
            // an empty query.
            binding.searchEdt.setText("")
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.nextButton.setOnClickListener {
            navigate(ChooseCityScreenDirections.actionChooseCityScreenToChooseAgentScreen())
        }
        baseModelAdapter.setOnItemClicked {
            viewModel.setCityId(it.id)
            viewModel.setCityName(it.name)
        }
        // Initial load uses whatever text the field already holds.
        getBaseModelsPaging(binding.searchEdt.text.toString())
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.cityId
            }
            launch {
                viewModel.cityIdState.collect {
                    // The next button stays disabled until a non-null city id is set.
                    binding.nextButton.isEnabled = it != null
                    // Reloads the paged list so the checked mark follows the newly chosen city.
                    getBaseModelsPaging(binding.searchEdt.text.toString())
                }
            }
        }
    }

    private fun getBaseModelsPaging(text: String) {
        job?.cancel()
        // Reloads that follow a selection keep showing the current list instead of flashing the
        // placeholder.
        if (baseModelAdapter.snapshot().items.isEmpty()) {
            binding.shimmer.start()
        }
        job = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getBaseModelPaging(PagingType.CITY, text, debounceTime = 1000L)
                .collectLatest {
                    binding.shimmer.stop()

                    // Launched in the job's scope, so job.cancel() on the next reload also stops
                    // this submission.
                    launch {
                        // With cityIdState at 5, only the item whose id is 5 is flagged; a null
                        // state flags none.
                        baseModelAdapter.submitData(it.map { it.copy(isSelected = it.id == viewModel.cityIdState.value) })
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColorRes(R.color.line_color)
        setStatusBarTextColor(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

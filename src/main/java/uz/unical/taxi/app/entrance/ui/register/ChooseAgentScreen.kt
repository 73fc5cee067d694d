/*
 * Shows a searchable, paged list of agents during registration and stores the chosen agent in the
 * activity-scoped RegisterViewModel, which other screens in the same activity share. Every search
 * edit and every emission of agentIdState reloads the list through getAgentsPaging. Each reload
 * cancels the previous collection before it starts a new one. The next button is enabled only
 * while agentIdState holds a non-null value, and it navigates to the credentials screen.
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
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseScreen
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.start
import uz.unical.core.utils.stop
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentChooseAgentBinding
import uz.unical.taxi.app.entrance.ui.register.adapters.AgentPagingAdapter

class ChooseAgentScreen : BaseScreen(R.layout.fragment_choose_agent) {
    private val viewModel: RegisterViewModel by activityViewModels()
    private var _binding: FragmentChooseAgentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val agentPagingAdapter: AgentPagingAdapter = AgentPagingAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChooseAgentBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun setupUI() {
        super.setupUI()

        binding.recycler.adapter = agentPagingAdapter
        binding.recycler.addDivider()

        binding.searchEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text hides the clear button, but the raw text, spaces included,
                // is still passed as the search.
                if (s.toString().isBlank()) {
                    binding.clearBtn.visibility = View.GONE
                } else {
                    binding.clearBtn.visibility = View.VISIBLE
                }
                getAgentsPaging(binding.searchEdt.text.toString())
            }
        })

        binding.clearBtn.setSafeOnClickListener {
            // Clearing the text triggers afterTextChanged, which hides the button and reloads the
            // list with an empty search.
            binding.searchEdt.setText("")
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.nextButton.setOnClickListener {
            navigate(
                ChooseAgentScreenDirections.actionChooseAgentScreenToCredentialsScreen()
            )
        }

        agentPagingAdapter.setOnItemClicked {
            viewModel.agentId = it.id
            viewModel.agentName = it.name
        }

        // Initial load uses whatever text the field already holds, such as text restored after
        // recreation.
        getAgentsPaging(binding.searchEdt.text.toString())
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.agentId
            }
            launch {
                // Re-mark the selected agent in the current list whenever the selection changes
                viewModel.agentIdState.collect {
                    // No selection (null) keeps the user from moving on to credentials.
                    binding.nextButton.isEnabled = it != null
                    // The list is reloaded for the current search so every page recomputes its
                    // selection flags.
                    getAgentsPaging(binding.searchEdt.text.toString())
                }
            }
        }
    }

    private var job: Job? = null
    private fun getAgentsPaging(search: String) {
        // Without this cancel, an older query's collection could keep submitting its pages into
        // the adapter after a newer search starts.
        job?.cancel()
        // The shimmer stays on until the first PagingData arrives for this query.
        binding.shimmer.start()
        job = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAgentPaging(search, 1000).collect {
                binding.shimmer.stop()
                // The flag is compared against agentIdState.value at the moment each item is
                // mapped, so with value 5 only the agent with id 5 gets isSelected true.
                agentPagingAdapter.submitData(it.map { agentUI ->
                    agentUI.copy(isSelected = agentUI.id == viewModel.agentIdState.value)
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColorRes(uz.unical.umid.core.R.color.line_color)
        setStatusBarTextColor(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding destroyed views.
        _binding = null
    }
}

/*
 * Shows a paged list of news items. The view model's paging flow is fed into NewsAdapter, whose
 * load states drive the pull-to-refresh spinner and the no-data label. Tapping an item navigates
 * by deep link to that item's page. The binding exists only between onCreateView and
 * onDestroyView, so later callbacks reach it through _binding with a null check. A connectivity
 * observer refreshes the list and changes the list's bottom padding as the connection state
 * changes.
 */
package uz.unical.profile.ui.notification

import android.net.Uri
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
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uz.unical.core.LoadStateAdapter
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.ConnectivityLiveData
import uz.unical.core.utils.getResDimen
import uz.unical.core.utils.setStatusBarColor
import uz.unical.profile.databinding.FragmentNotificationBinding
import uz.unical.umid.core.R
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class NewsListFragment : Hilt_NewsListFragment(uz.unical.profile.R.layout.fragment_notification) {
    private var _binding: FragmentNotificationBinding? = null
    private val viewModelLazy by viewModels<NewsViewModel>()
    private val adapter = NewsAdapter()
    /**
     * Stays true until the first load-state emission has been handled; while true the spinner
     * stays on and the no-data label stays hidden, so an empty list is not reported before any
     * load has finished.
     */
    private var firstLoad = true

    @Inject
    lateinit var networkObserver: ConnectivityLiveData

    override val viewModel: NewsViewModel
        get() = viewModelLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentNotificationBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        with(binding) {
            toolbar.setNavigationOnClickListener {
                viewModel.back()
            }
            // The spinner is turned on before any load state arrives; the load-state collector
            // below decides when it turns off.
            refreshLayout.isRefreshing = true
            // The footer's retry callback refreshes the whole list instead of retrying only the
            // failed page.
            recycler.adapter = adapter.withLoadStateFooter(LoadStateAdapter { adapter.refresh() })
            (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                adapter.loadStateFlow.collectLatest { states ->
                    binding.noDataTv.isVisible =
                        states.refresh is LoadState.NotLoading && adapter.itemCount == 0 && !firstLoad

                    // On a refresh error the spinner stops and the label shows whenever the
                    // adapter is empty, even on the first emission.
                    if (states.refresh is LoadState.Error) {
                        val error = (states.refresh as LoadState.Error).error
                        refreshLayout.isRefreshing = false
                        binding.noDataTv.isVisible = adapter.itemCount == 0
                    } else {
                        // For example, on the first emission with refresh NotLoading, firstLoad is
                        // still true, so the spinner stays on; it goes off at the next NotLoading
                        // emission.
                        refreshLayout.isRefreshing = (states.refresh is LoadState.Loading || firstLoad)
                    }
                    firstLoad = false
                }
            }
            refreshLayout.setOnRefreshListener {
                adapter.refresh()
            }
            adapter.setClickListener {
                findNavController().navigate(Uri.parse("taxi://news/$it"))
            }
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // repeatOnLifecycle cancels this block on every stop and relaunches it on every
                // start, so collection begins again 200 ms after each start.
                delay(200)
                viewModel.newsList.collect { adapter.submitData(it) }
            }
            launch {
                // Because this block reruns on every start, earlier observers are removed first so
                // they do not pile up.
                networkObserver.removeObservers(viewLifecycleOwner)
                networkObserver.observe(viewLifecycleOwner) {
                    // The top padding is always padding_12. The bottom padding is padding_60 when
                    // offline or when connected with isShown, and padding_24 otherwise.
                    if (it.isConnected) {
                        if (it.isShown) {
                            // The list reloads only when the connection is present and isShown is
                            // set.
                            adapter.refresh()
                            _binding?.recycler?.setPadding(
                                0,
                                getResDimen(R.dimen.padding_12),
                                0,
                                getResDimen(R.dimen.padding_60)
                            )
                        } else {
                            _binding?.recycler?.setPadding(
                                0,
                                getResDimen(R.dimen.padding_12),
                                0,
                                getResDimen(R.dimen.padding_24)
                            )
                        }
                    } else {
                        _binding?.recycler?.setPadding(
                            0,
                            getResDimen(R.dimen.padding_12),
                            0,
                            getResDimen(R.dimen.padding_60)
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.line_color, true)
    }
}

/*
 * Shows the paged message list for an order and sends new messages to it. The binding is created
 * in onCreateView and cleared in onDestroyView, so every view access goes through the nullable
 * getter. Sending disables the button until sendMessageState reports Fail or Success. Success
 * clears the input, refreshes the adapter and scrolls to position 0. collectFlow feeds paging data
 * into the adapter. It also refreshes when the shared DomainState.newMessage carries a USER or
 * EMPLOYEE message, then resets that value to null so each message is handled once.
 */
package uz.unical.taxi.app.ui

import uz.unical.core.ui.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.data.enums.order.SenderEnum
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.state.UIState
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentChatBinding
import uz.unical.taxi.app.ui.adapters.MessageAdapter
import uz.unical.taxi.app.ui.viewModels.ChatViewModel

@AndroidEntryPoint(BaseFragment::class)
class FragmentChat : Hilt_FragmentChat(R.layout.fragment_chat) {
    private var _binding: FragmentChatBinding? = null
    /**
     * Null before onCreateView and after onDestroyView, so callers use safe calls and skip view
     * work when it is absent.
     */
    private val binding get() = _binding
    override val viewModel by viewModels<ChatViewModel>()
    private val args by navArgs<FragmentChatArgs>()
    private val adapter = MessageAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(uz.unical.umid.core.R.color.line_color, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { safeBinding ->
            safeBinding.toolbar.setNavigationOnClickListener { viewModel.back() }
            safeBinding.recycler.adapter = adapter
            safeBinding.send.setOnClickListener {
                val text = safeBinding.input.text?.toString()
                if (!text.isNullOrBlank()) {
                    // Blocks repeat taps while a send is in flight; only the Fail or Success
                    // branch in collectFlow turns it back on, and Loading leaves it off.
                    safeBinding.send.isEnabled = false
                    // The orderId argument is a string, so the literal "null" is mapped to a real
                    // null; collectFlow uses the same mapping to choose which message stream to
                    // page.
                    if (args.orderId == "null") viewModel.send(null, text)
                    else viewModel.send(args.orderId, text)
                }
            }
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                delay(404)
            }
            launch {
                delay(404)
                if (args.orderId == "null") viewModel.getMessagesPaging(null).collect {
                    // submitData suspends while this PagingData stays current, so it runs in a
                    // child coroutine; the sibling waits 800 ms and then scrolls to position 0
                    // without waiting for submitData to return.
                    viewLifecycleOwner.lifecycleScope.launch {
                        launch {
                            adapter.submitData(it)
                        }
                        delay(800)
                        binding?.recycler?.scrollToPosition(0)
                    }
                }
                else viewModel.getMessagesPaging(args.orderId).collect {
                    viewLifecycleOwner.lifecycleScope.launch {
                        launch {
                            adapter.submitData(it)
                        }
                        delay(800)
                        binding?.recycler?.scrollToPosition(0)
                    }
                }
            }
        }
        // Restarts both collectors each time the view reaches STARTED and cancels them when it
        // drops below STARTED.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.sendMessageState.collect { state ->
                    when (state) {
                        is UIState.Fail -> {
                            binding?.send?.isEnabled = true
                            // Returning here skips the scroll below, so only Success reaches it.
                            return@collect
                        }
                        is UIState.Loading -> return@collect
                        is UIState.Success -> {
                            binding?.send?.isEnabled = true
                            binding?.input?.setText("")
                            adapter.refresh()
                            delay(800)
                        }
                    }
                    binding?.recycler?.scrollToPosition(0)
                }
            }
            launch {
                DomainState.newMessage.collect { item ->
                    if (item?.sender == SenderEnum.USER || item?.sender == SenderEnum.EMPLOYEE) {
                        adapter.refresh()
                        binding?.recycler?.scrollToPosition(0)
                    }
                    // Setting the value to null marks the message as handled; the resulting null
                    // emission fails the sender check above.
                    if (item != null) DomainState.newMessage.value = null
                }
            }
        }
    }

    override fun onDestroy() {
        // Clears the view model's new-message flag only when the fragment itself is destroyed, not
        // on each view teardown.
        viewModel.setHasNewMessage(false)
        super.onDestroy()
    }
}

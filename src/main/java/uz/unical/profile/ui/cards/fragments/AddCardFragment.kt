/*
 * Runs a screen that adds a bank card, verifies it with a one-time code, or edits an existing card
 * when a card id arrives in the navigation arguments. onViewCreated attaches mask watchers and
 * length limits to the number and expiry fields. collectFlow requests the card by id when one is
 * given, then collects five view-model flows while the view is at least STARTED. The screenState
 * flow decides what the single button does (create, verify or update). A successful create moves
 * the screen to VERIFY, and a successful load moves it to UPDATE.
 */
package uz.unical.profile.ui.cards.fragments

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.MaskWatcher
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.utils.state.UIState
import uz.unical.domain.utils.validation.setValidationErrors
import uz.unical.profile.databinding.FragmentAddCardBinding
import uz.unical.profile.ui.cards.vm.CardViewModel
import uz.unical.profile.ui.cards.vm.ScreenState
import uz.unical.profile.R

@AndroidEntryPoint(BaseFragment::class)
class AddCardFragment : Hilt_AddCardFragment(R.layout.fragment_add_card) {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every collector reads it and skips the
     * emission when it is null, so no views are touched after the view is gone.
     */
    private var _binding: FragmentAddCardBinding? = null
    override val viewModel: CardViewModel by viewModels()
    private val args: AddCardFragmentArgs by navArgs()
    /**
     * Both watchers are assigned in onViewCreated. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textWatcherExpiry: MaskWatcher
    private lateinit var textWatcherCreditCard: MaskWatcher
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAddCardBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        binding.toolbar.setNavigationOnClickListener {
            viewModel.back()
        }
        textWatcherCreditCard = MaskWatcher.buildCreditCardWatcher("")
        textWatcherExpiry = MaskWatcher.buildCreditCardExpiryDateWatcher()
        binding.cardNumber.apply {
            // The length cap comes from the watcher, so typed text, separators included, cannot
            // grow past the masked length. Assigning filters replaces any filters set in the
            // layout.
            filters = arrayOf(InputFilter.LengthFilter(textWatcherCreditCard.maxLength))
            addTextChangedListener(textWatcherCreditCard)
        }
        binding.cardValidDate.apply {
            filters = arrayOf(InputFilter.LengthFilter(textWatcherExpiry.maxLength))
            addTextChangedListener(textWatcherExpiry)
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // Launched outside repeatOnLifecycle, so the load runs once per collectFlow call instead
        // of again each time the view returns to STARTED. When cardId is null the screen keeps
        // whatever screenState already holds.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                args.cardId?.let {
                    viewModel.getById(it)
                }

            }
        }
        // Suspends until the view lifecycle is destroyed. The child collectors are cancelled when
        // the view drops below STARTED and relaunched when it comes back.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.createCardState.collect { state ->
                    val binding = _binding ?: return@collect
                    when (state) {
                        is UIState.Fail -> {
                            binding.addCardButton.isEnabled = true
                            // A failure without a message shows a snackbar with empty text.
                            viewModel.showSnack(AlertMessage(state.data?.message ?: "", SnackLevels.ERROR))
                        }

                        is UIState.Loading -> {
                            binding.addCardButton.isEnabled = false
                        }

                        is UIState.Success -> {
                            binding.addCardButton.isEnabled = true
                            // Creation does not close the screen. It switches to VERIFY, which
                            // reveals the code field and rewires the button.
                            viewModel.screenState.emit(ScreenState.VERIFY)
                        }
                    }
                }
            }
            launch {
                viewModel.verifyCardState.collect { state ->
                    val binding = _binding ?: return@collect
                    when (state) {
                        is UIState.Fail -> {
                            binding.addCardButton.isEnabled = true
                            // Verification errors go to the fields through setValidationErrors on
                            // the root view rather than to a snackbar.
                            setValidationErrors(this@AddCardFragment, binding.root, state.dataValidation?.data)
                        }

                        is UIState.Loading -> {
                            binding.addCardButton.isEnabled = false
                        }

                        is UIState.Success -> {
                            // The button stays disabled from the Loading branch, because the
                            // screen navigates back right after the snackbar.
                            viewModel.showSnack(AlertMessage(ctx.getString(uz.unical.umid.core.R.string.success), SnackLevels.SUCCESS))
                            viewModel.back()
                        }
                    }
                }
            }
            launch {
                viewModel.updateCardState.collect { state ->
                    val binding = _binding ?: return@collect
                    when (state) {
                        is UIState.Fail -> {
                            binding.addCardButton.isEnabled = true
                            setValidationErrors(this@AddCardFragment, binding.root, state.dataValidation?.data)
                        }

                        is UIState.Loading -> {
                            binding.addCardButton.isEnabled = false
                        }

                        is UIState.Success -> {
                            viewModel.showSnack(AlertMessage(ctx.getString(uz.unical.umid.core.R.string.success), SnackLevels.SUCCESS))
                            viewModel.back()
                        }
                    }
                }
            }
            launch {
                viewModel.getByIdState.collect { state ->
                    val binding = _binding ?: return@collect
                    when (state) {
                        is UIState.Fail -> Unit
                        is UIState.Loading -> Unit
                        is UIState.Success -> {
                            // Switches the button to update mode before the fields are filled.
                            // setText passes through the mask watchers, so the stored number is
                            // reformatted as it is shown.
                            viewModel.screenState.emit(ScreenState.UPDATE)
                            binding.cardNumber.setText(state.data?.number)
                            binding.cardValidDate.setText(state.data?.expireDate)
                        }
                        // The load state can be null before any request runs, and that case is
                        // ignored.
                        null -> Unit
                    }
                }
            }
            launch {
                // Each new state replaces the button's click listener, so only the action for the
                // latest state can fire.
                viewModel.screenState.collect { state ->
                    val binding = _binding ?: return@collect
                    when (state) {
                        ScreenState.CREATE -> {
                            binding.otp.visibility = View.GONE
                            binding.addCardButton.text = ctx.getString(uz.unical.umid.core.R.string.add_credit_card)
                            binding.addCardButton.setOnClickListener {
                                // Strips the spaces the mask inserts, so "1234 5678" is sent as
                                // "12345678". The expiry text is sent as typed.
                                viewModel.createCard(binding.cardNumber.text.toString().replace(" ", ""), binding.cardValidDate.text.toString())
                            }
                        }

                        ScreenState.VERIFY -> {
                            binding.otp.visibility = View.VISIBLE
                            binding.addCardButton.text = ctx.getString(uz.unical.umid.core.R.string.verify)
                            binding.addCardButton.setOnClickListener {
                                // Verification sends the card number with the typed code, not the
                                // expiry date.
                                viewModel.verifyCard(binding.cardNumber.text.toString().replace(" ", ""), binding.otp.text.toString())
                            }
                        }

                        ScreenState.UPDATE -> {
                            binding.otp.visibility = View.GONE
                            binding.addCardButton.text = ctx.getString(uz.unical.umid.core.R.string.update)
                            binding.addCardButton.setOnClickListener {
                                // With no cardId argument a click in this state does nothing.
                                args.cardId?.let {
                                    viewModel.updateCard(it, binding.cardNumber.text.toString().replace(" ", ""), binding.cardValidDate.text.toString())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the status bar colour is restored after returning from
        // another screen.
        setStatusBarColor(uz.unical.umid.core.R.color.line_color, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

package uz.unical.taxi.app.entrance.ui.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.SnackLevels
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.state.UIState
import uz.unical.domain.utils.validation.setValidationErrors
import uz.unical.navigation.Direction
import uz.unical.navigation.ktx.navController
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentLoginBinding

@AndroidEntryPoint(BaseFragment::class)
class LoginScreen : Hilt_LoginScreen(R.layout.fragment_login) {

    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView
     * so the fragment holds no views after they are destroyed.
     */
    private var _binding: FragmentLoginBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so it is
     * safe only while the view exists.
     */
    private val binding: FragmentLoginBinding get() = _binding!!

    override val viewModel: AuthViewModel by viewModels()
    private var isPhoneValid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseMessaging.getInstance().unsubscribeFromTopic("changes")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueButton.setOnClickListener {
            // The number, including its country code, is stored on the view model before login()
            // is called, so the request and the later navigation to the verify screen both see the
            // same value.
            viewModel.phoneNumber = binding.ccp.fullNumberWithPlus
            viewModel.login()
        }
        // Ties the picker to the phone field so that fullNumberWithPlus and the validity listener
        // reflect what is typed there.
        binding.ccp.registerCarrierNumberEditText(binding.etPhone)
        binding.ccp.canResolveTextAlignment()
        binding.ccp.setTalkBackTextProvider(CCPCustomTalkBackProvider())
        binding.ccp.setPhoneNumberValidityChangeListener {
            isPhoneValid = it
        }
        binding.errorMessagePhone.tag = "phoneNumber"
        binding.materialTextView.setOnClickListener {
            // The driver build opens the policy page in a browser instead of the in-app terms screen
            if (requireContext().packageName == "uz.unical.ayoltaxi.driver") {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://taxi-service.example/politika.html"))
                requireContext().startActivity(intent)
            } else {
                navigate(LoginScreenDirections.actionLoginScreenToTermsOfUseScreen())
            }
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // The three collectors run side by side; they are cancelled when the view drops below
        // STARTED and restarted when it returns, so each collect may run again from the flow's
        // current value.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // Emits only after both flows have produced a value, and then again on each later
                // change of either one.
                combine(
                    viewModel.token,
                    viewModel.isRegistered
                ) { token, isRegistered ->
                    Pair(token, isRegistered)
                }.collect {
                    // A non-null token with isRegistered true opens the main screen. A non-null
                    // token with isRegistered false or null opens the register-info screen. A null
                    // token does nothing.
                    if (it.first != null && it.second == true)
                        navController?.navigate(Direction.Main)
                    else if (it.first != null)
                        navigate(LoginScreenDirections.actionLoginScreenToRegisterInfoScreen())
                }
            }
            launch {
                // Mirrors the view model's loading flag into its own start/stop loading calls.
                viewModel.loading.collect { isLoading ->
                    if (isLoading)
                        viewModel.startLoading()
                    else
                        viewModel.stopLoading()
                }
            }
            launch {
                viewModel.loginState.collect {
                    when (it) {
                        is UIState.Success -> {
                            // The elvis operator binds looser than the call chain, so only the
                            // fallback field text has its spaces removed, for example "90 123 45
                            // 67" becomes "901234567".
                            navigate(
                                LoginScreenDirections.actionLoginScreenToVerifyScreen(
                                    viewModel.phoneNumber ?: binding.etPhone.text.toString()
                                        .replace(" ", "")
                                )
                            )
                        }

                        is UIState.Fail -> {

                            // Validation failures are shown as per-field errors under the root
                            // view. Every other code becomes an error snackbar whose text is the
                            // string resource carried by the code.
                            if (it.code == ResponseCodes.VALIDATION) {
                                setValidationErrors(this@LoginScreen, binding.root, it.dataValidation?.data)
                            } else viewModel.showSnack(
                                AlertMessage(
                                    getString(it.code.message), SnackLevels.ERROR
                                )
                            )
                        }

                        is UIState.Loading -> {}
                        // A null state produces no UI reaction.
                        null -> {}
                    }
                }
            }
        }
    }
}

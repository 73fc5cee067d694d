/*
 * Shows the number a code was sent to, takes a one-time code that is either typed into the OTP
 * view or filled in from an SMS caught by the SMS Retriever, and has AuthViewModel verify it. Both
 * routes set the OTP view's text, so its text watcher is the single trigger: once every slot is
 * filled it stores the code and calls verify. The verify state then sends a true success to the
 * main graph, any other success to registration info, and a failure to validation errors or a
 * snackbar, clearing the code. The SMS receiver is built in onViewCreated, registered in onResume,
 * and unregistered in onPause or after the first code arrives.
 */
package uz.unical.taxi.app.entrance.ui.auth

import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.SnackLevels
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.smsReceiver.SMSReceiver
import uz.unical.domain.utils.state.UIState
import uz.unical.domain.utils.validation.setValidationErrors
import uz.unical.navigation.Direction
import uz.unical.navigation.ktx.getNavController
import uz.unical.taxi.app.databinding.FragmentVerifyBinding
import uz.unical.umid.core.R

@AndroidEntryPoint(BaseFragment::class)
class VerifyScreen : Hilt_VerifyScreen(uz.unical.taxi.app.R.layout.fragment_verify) {

    private var _binding: FragmentVerifyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the !! operator.
     */
    val binding get() = _binding!!
    override val viewModel: AuthViewModel by viewModels()

    private val args: VerifyScreenArgs by navArgs()

    /**
     * Built by initBroadCast and shared by registerReceiver and unregisterReceiver; both fields
     * stay null until onViewCreated runs.
     */
    private var smsReceiver: SMSReceiver? = null
    private var intentFilter: IntentFilter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSmsListener()
        initBroadCast()

        binding.backButton.setOnClickListener { viewModel.back() }
        binding.verifyButton.setOnClickListener { viewModel.verify() }
        binding.enteredNumber.text = String.format(getString(R.string.code_for_number), args.phoneNumber)

        // Verify automatically once every OTP digit is entered
        binding.otpView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // With a six-slot view, verify fires only when the sixth digit lands; deleting
                    // one digit and typing it again fires it once more.
                    if (s.length == binding.otpView.itemCount) {
                        viewModel.otp = s.toString()
                        viewModel.verify()
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Spaces are stripped before the number is sent, so "90 123 45 67" becomes "901234567".
        viewModel.phoneNumber = args.phoneNumber.replace(" ", "")
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // Collection starts each time the view reaches STARTED and is cancelled when it stops.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

            launch {
                // collectLatest cancels handling of an older state once a newer state is emitted.
                viewModel.verifyState.collectLatest {
                    when (it) {
                        is UIState.Loading -> {}
                        null -> {}
                        is UIState.Success -> {
                            if (it.data == true) {
                                val nav = getNavController(this@VerifyScreen)
                                nav?.navigate(Direction.Main)
                            } else {
                                navigate(VerifyScreenDirections.actionVerifyScreenToRegisterInfoScreen())
                            }
                        }
                        is UIState.Fail -> {
                            if (it.code == ResponseCodes.VALIDATION) {
                                setValidationErrors(this@VerifyScreen, binding.root, it.dataValidation?.data)
                            } else {
                                viewModel.showSnack(AlertMessage(it.data?.message ?: getString(R.string.unknown_error), SnackLevels.ERROR))
                            }
                            // Clearing the code runs the watcher with length 0, which does not
                            // trigger verify.
                            binding.otpView.setText("")
                        }
                    }
                }
            }
        }
    }


    private fun initBroadCast() {
        intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        smsReceiver = SMSReceiver().apply {
            setOTPListener { otp ->
                // Setting the text runs the watcher, which verifies the full code.
                binding.otpView.setText(otp)
                // Stops listening after the first code, so a later SMS cannot overwrite it. The
                // unregister in onPause then fails, and its catch swallows the error.
                unregisterReceiver()
            }
        }
    }

    private fun initSmsListener() {
        SmsRetriever.getClient(requireContext()).apply {
            // Starts a retrieval window; a matching SMS arrives as an SMS_RETRIEVED_ACTION
            // broadcast.
            startSmsRetriever()
        }
    }

    private fun registerReceiver() {
        try {
            // The permission argument limits which senders can deliver this broadcast to apps that
            // hold the Play services send permission.
            context?.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterReceiver() {
        try {
            context?.unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        registerReceiver()
    }

    override fun onPause() {
        // Unregisters before super.onPause so that no code is delivered while the screen is not in
        // front.
        unregisterReceiver()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        smsReceiver = null
    }

}

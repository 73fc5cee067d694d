/*
 * Gathers a driver's personal details during registration (names, PINFL, TIN, birthday and birth
 * country) into a RegisterViewModel shared with the host activity. Typed text is copied into the
 * view model when Next is pressed and in onStop. collectFlow copies the view model's state flows
 * back into the views each time the view starts. The birthday and country are chosen through a
 * date picker and SelectBaseModelDialog, whose callbacks write straight to the view model. Next
 * moves to the car-details screen only when checkComplete passes; otherwise it shows a warning
 * snackbar.
 */
package uz.unical.taxi.app.entrance.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.AlertMessage
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.Time
import uz.unical.core.utils.setStatusBarColor
import uz.unical.core.utils.showDatePicker
import uz.unical.domain.data.enums.entrance.PagingType
import uz.unical.taxi.app.databinding.FragmentCredentialsBinding
import uz.unical.taxi.app.entrance.ui.register.dialogs.SelectBaseModelDialog
import uz.unical.umid.core.R

class CredentialsScreen : BaseFragment() {

    private var _binding: FragmentCredentialsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so every fragment of that activity gets this same instance and
     * entered values carry over between registration screens.
     */
    override val viewModel: RegisterViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCredentialsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.back()
        }

        binding.nextButton.setOnClickListener {
            // Only the typed fields are copied here, because the birthday and country are already
            // stored by their pickers; middle name, PINFL and TIN are copied even when empty.
            if (checkComplete()) {
                viewModel.firstName = binding.firstNameEdt.text?.toString()
                viewModel.lastName = binding.lastNameEdt.text?.toString()
                viewModel.middleName = binding.middleNameEdt.text?.toString()
                viewModel.PINFL = binding.pinflEdt.text?.toString()
                viewModel.TIN = binding.tinEdt.text?.toString()
                navigate(CredentialsScreenDirections.actionCredentialsScreenToDetailCarScreen())
            } else {
                viewModel.showSnack(
                    AlertMessage(
                        getString(uz.unical.umid.core.R.string.fill_the_end), SnackLevels.WARNING
                    )
                )
            }
        }
        binding.dateOfBirthTv.setOnClickListener {
            // Initial date falls back to 25 years ago; the limit is 15 years ago
            showDatePicker(
                viewModel.dateOfBirthState.value
                    ?: Time(System.currentTimeMillis() - 788400000000L),
                maxDate = Time(System.currentTimeMillis() - 473040000000L),
            ) {
                // Only the view model is updated; the field text is filled by the dateOfBirthState
                // collector.
                viewModel.birthday = Time(it)
            }
        }

        // The end icon and the field itself open the same dialog; the picked country is stored as
        // both the birth country and the issuing country.
        binding.countryBornTvLayout.setEndIconOnClickListener { _ ->
            SelectBaseModelDialog(viewModel, PagingType.COUNTRY) {
                viewModel.countryId = it.id
                viewModel.countryName = it.name
                viewModel.issuingCountryId = it.id
                viewModel.issuingCountryName = it.name
                binding.countryBornTv.setText(viewModel.countryNameState.value)
            }.show(childFragmentManager, "SelectBaseModelDialog")
        }

        binding.countryBornTv.setOnClickListener { _ ->
            SelectBaseModelDialog(viewModel, PagingType.COUNTRY) {
                viewModel.countryId = it.id
                viewModel.countryName = it.name
                viewModel.issuingCountryId = it.id
                viewModel.issuingCountryName = it.name
                binding.countryBornTv.setText(viewModel.countryNameState.value)
            }.show(childFragmentManager, "SelectBaseModelDialog")
        }
    }

    /**
     * Requires a non-blank first name, last name, birthday text and country text, while middle
     * name, PINFL and TIN may stay empty. It reads what the views show, so a whitespace-only name
     * like "  " counts as missing.
     */
    private fun checkComplete(): Boolean {
        return if (binding.firstNameEdt.text.toString().isBlank()) {
            false
        } else if (binding.lastNameEdt.text.toString().isBlank()) {
            false
        } else if (binding.dateOfBirthTv.text.toString().isBlank()) {
            false
        } else {
            !binding.countryBornTv.text.toString().isBlank()
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.line_color, true)

    }

    override fun onStop() {
        // Keep typed text so the restarted collectors show it again instead of older values.
        viewModel.firstName = binding.firstNameEdt.text?.toString()
        viewModel.lastName = binding.lastNameEdt.text?.toString()
        viewModel.middleName = binding.middleNameEdt.text?.toString()
        viewModel.PINFL = binding.pinflEdt.text?.toString()
        viewModel.TIN = binding.tinEdt.text?.toString()
        super.onStop()
    }

    /**
     * repeatOnLifecycle(STARTED) starts these collectors on every start and cancels them on stop,
     * so each state flow writes its current value into the views again after the user returns.
     * That is why onStop saves the typed text first. Each flow gets its own launch because collect
     * suspends until it is cancelled and would block any collector after it in the same coroutine.
     */
    override suspend fun collectFlow() {
        super.collectFlow()
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.firstName
                viewModel.lastName
                viewModel.middleName
                viewModel.birthday
                viewModel.TIN
                viewModel.PINFL
                viewModel.countryName
                viewModel.countryId
                viewModel.promoCode

            }
            launch {
                viewModel.firstNameState.collect {
                    binding.firstNameEdt.setText(it)
                }
            }
            launch {
                viewModel.lastNameState.collect {
                    binding.lastNameEdt.setText(it)
                }
            }
            launch {
                viewModel.middleNameState.collect {
                    binding.middleNameEdt.setText(it)
                }
            }
            launch {
                viewModel.dateOfBirthState.collect {
                    // A null birthday clears the field, which then fails checkComplete.
                    binding.dateOfBirthTv.setText(it?.toSimpleString())
                }
            }
            launch {
                viewModel.pinflState.collect {
                    binding.pinflEdt.setText(it)
                }
            }
            launch {
                viewModel.tinState.collect {
                    binding.tinEdt.setText(it)
                }
            }
            launch {
                viewModel.countryNameState.collect {
                    binding.countryBornTv.setText(it)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment, which can outlive its view, from holding the
        // destroyed view hierarchy.
        _binding = null
    }
}

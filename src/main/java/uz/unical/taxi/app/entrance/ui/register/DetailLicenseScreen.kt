/*
 * Collects a driver's license serial number, issue date, expiry date and issuing country for one
 * registration step, storing each value on a RegisterViewModel. Date fields open a date picker
 * seeded from stored values or from a five-year offset. The country field opens a
 * SelectBaseModelDialog paged over countries. While the view is started, the view model's state
 * flows are collected back into the text fields, so values already held by the view model reappear
 * when the screen is shown again. The next button copies the serial number and navigates only when
 * all four fields are non-blank.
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
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.setStatusBarColor
import uz.unical.core.utils.showDatePicker
import uz.unical.domain.data.enums.entrance.PagingType
import uz.unical.taxi.app.databinding.FragmentDetailLicenseBinding
import uz.unical.taxi.app.entrance.ui.register.dialogs.SelectBaseModelDialog
import uz.unical.umid.core.R

// 5 * 365 days in milliseconds
private const val FIVE_YEARS = 157_680_000_000L

class DetailLicenseScreen : BaseFragment() {
    /**
     * Scoped to the activity, so every register screen using activityViewModels shares this
     * instance and earlier steps' values remain available.
     */
    override val viewModel: RegisterViewModel by activityViewModels()
    private var _binding: FragmentDetailLicenseBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears the backing field.
     */
    private val binding: FragmentDetailLicenseBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailLicenseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener {
                viewModel.back()
            }
            nextButton.setSafeOnClickListener {
                // Checks the visible field text, not the view model. Dates and country are stored
                // on selection, but the serial number is only copied to the view model here.
                if (checkComplete()) {
                    viewModel.serialNumber = serialNumberEdt.text?.toString()
                    navigate(DetailLicenseScreenDirections.actionDetailLicenseScreenToGeneralInformationFragment())
                } else viewModel.showSnack(AlertMessage(getString(R.string.fill_the_end), SnackLevels.ERROR))
            }
            issuingDateTvLayout.setEndIconOnClickListener {
                // With no issuing date stored yet, the picker opens five years before the current
                // clock time. The maxDate bound restricts the choice.
                val defaultValue = viewModel.issuingDateState.value ?: Time(System.currentTimeMillis() - FIVE_YEARS)
                showDatePicker(defaultValue, maxDate = Time()) { time ->
                    viewModel.issuingDate = Time(time)
                    // Text is read back from the view model's state after assignment. The
                    // issuingDateState collector in collectFlow may also write the same text.
                    issuingDateTv.setText(viewModel.issuingDateState.value?.toSimpleString())
                }
            }
            expiringDateTvLayout.setEndIconOnClickListener {
                // Fallback order is the stored expiry date first, then a copy of the issuing date
                // shifted by FIVE_YEARS, then the current clock time plus FIVE_YEARS.
                val defaultValue =
                    viewModel.expiringDateState.value ?: viewModel.issuingDateState.value?.let { issDt ->
                        issDt.copy((viewModel.issuingDateState.value?.m ?: 0L) + FIVE_YEARS)
                    } ?: Time(System.currentTimeMillis() + FIVE_YEARS)
                showDatePicker(defaultValue, minDate = Time()) { time ->
                    viewModel.expiringDate = Time(time)
                    expiringDateTv.setText(viewModel.expiringDateState.value?.toSimpleString())
                }
            }
            issuingCountryTvLayout.setEndIconOnClickListener {
                // Picking a country stores both its id and name. The field shows the name taken
                // back from issuingCountryNameState.
                SelectBaseModelDialog(viewModel, PagingType.COUNTRY) { country ->
                    viewModel.issuingCountryId = country.id
                    viewModel.issuingCountryName = country.name
                    binding.issuingCountryTv.setText(viewModel.issuingCountryNameState.value)
                }.show(childFragmentManager, "SelectBaseModelDialog")
            }
            // Repeats the end-icon handler so tapping the field itself opens the same picker. Any
            // change must be made in both places, and the same applies to the expiry and country
            // fields below.
            issuingDateTv.setSafeOnClickListener {
                val defaultValue = viewModel.issuingDateState.value ?: Time(System.currentTimeMillis() - FIVE_YEARS)
                showDatePicker(defaultValue, maxDate = Time()) { time ->
                    viewModel.issuingDate = Time(time)
                    issuingDateTv.setText(viewModel.issuingDateState.value?.toSimpleString())
                }
            }
            expiringDateTv.setSafeOnClickListener {
                val defaultValue = viewModel.expiringDateState.value ?: viewModel.issuingDateState.value?.let { issDt ->
                    issDt.copy((viewModel.issuingDateState.value?.m ?: 0L) + FIVE_YEARS)
                } ?: Time(System.currentTimeMillis() + FIVE_YEARS)
                showDatePicker(defaultValue, minDate = Time()) { time ->
                    viewModel.expiringDate = Time(time)
                    expiringDateTv.setText(viewModel.expiringDateState.value?.toSimpleString())
                }
            }
            issuingCountryTv.setSafeOnClickListener {
                SelectBaseModelDialog(viewModel, PagingType.COUNTRY) { country ->
                    viewModel.issuingCountryId = country.id
                    viewModel.issuingCountryName = country.name
                    binding.issuingCountryTv.setText(viewModel.issuingCountryNameState.value)
                }.show(childFragmentManager, "SelectBaseModelDialog")
            }
        }
    }

    private fun checkComplete(): Boolean {
        binding.apply {
            // isBlank means a value of only spaces counts as missing. The first empty field
            // returns false immediately.
            if (serialNumberEdt.text.toString().isBlank()) return false
            if (issuingDateTv.text.toString().isBlank()) return false
            if (expiringDateTv.text.toString().isBlank()) return false
            if (issuingCountryTv.text.toString().isBlank()) return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // The status bar color is reapplied on every resume rather than once at creation.
        setStatusBarColor(R.color.line_color, true)
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // Collectors are cancelled when the view drops below STARTED and relaunched when it starts
        // again. As a result, binding is only touched while the view exists.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                with(viewModel) {
                    phoneNumber
                    modelId
                    modelName
                    brandId
                    brandName
                    countryId
                    countryName
                    cityId
                    cityName
                    agentId
                    agentName
                    firstName
                    lastName
                    middleName
                    birthday
                    color
                    manufacturedDate
                    number
                    numberOfSeats
                    serialNumber
                    issuingDate
                    expiringDate
                    issuingCountryName
                    issuingCountryId
                }
            }
            launch {
                viewModel.serialNumberState.collect {
                    // Every emission overwrites the field's current text with the stored serial
                    // number.
                    binding.serialNumberEdt.setText(it)
                }
            }
            launch {
                viewModel.issuingDateState.collect {
                    // A null date clears the field because setText receives null.
                    binding.issuingDateTv.setText(it?.toSimpleString())
                }
            }
            launch {
                viewModel.expiringDateState.collect {
                    binding.expiringDateTv.setText(it?.toSimpleString())
                }
            }
            launch {
                viewModel.issuingCountryNameState.collect {
                    binding.issuingCountryTv.setText(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy after the view is destroyed, while the
        // fragment itself may live on.
        _binding = null
    }
}

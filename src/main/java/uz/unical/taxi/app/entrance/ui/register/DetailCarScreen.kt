/*
 * Collects the car details step of driver registration (brand, model, colour, manufacture date,
 * plate number and seat count) and stores them in the activity-scoped RegisterViewModel. Brand and
 * model come from SelectBaseModelDialog and the date from a date picker; each choice is written to
 * the view model, and then the matching field's text is set from the view model's state. Colour,
 * number and seats are typed and copied into the view model only when the Next button passes
 * checkComplete, which then navigates to the license screen. collectFlow refills every field from
 * view model state while the view exists.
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
import uz.unical.core.utils.MinMaxFilter
import uz.unical.core.utils.SnackLevels
import uz.unical.core.utils.Time
import uz.unical.core.utils.setSafeOnClickListener
import uz.unical.core.utils.setStatusBarColor
import uz.unical.core.utils.showDatePicker
import uz.unical.domain.data.enums.entrance.PagingType
import uz.unical.taxi.app.databinding.FragmentDetailCarBinding
import uz.unical.taxi.app.entrance.ui.register.dialogs.SelectBaseModelDialog

class DetailCarScreen : BaseFragment() {

    /**
     * Non-null accessor over _binding, valid only between onCreateView and onDestroyView; any use
     * outside that window throws because of the !! assertion.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so the other register screens share this instance and see the
     * values this screen writes.
     */
    override val viewModel: RegisterViewModel by activityViewModels()
    private var _binding: FragmentDetailCarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailCarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbar.setNavigationOnClickListener { viewModel.back() }
            // The seat field is given a MinMaxFilter built with the bounds 1 and 60.
            numberOfSeatsEdt.setFilters(arrayOf(MinMaxFilter(1, 60)))
            nextButton.setOnClickListener {
                if (checkComplete()) {
                    // Only the typed fields are copied here; brand, model and date were already
                    // written to the view model when they were picked.
                    viewModel.color = colorEdt.text?.toString()
                    viewModel.number = numberEdt.text?.toString()
                    viewModel.numberOfSeats = numberOfSeatsEdt.text?.toString()
                    navigate(DetailCarScreenDirections.actionDetailCarScreenToDetailLicenseScreen())

                } else viewModel.showSnack(
                    AlertMessage(
                        getString(uz.unical.umid.core.R.string.fill_the_end), SnackLevels.ERROR
                    )
                )
            }
            manafacturedDateTvLayout.setEndIconOnClickListener {
                // The lower bound is ten 365-day years before now: 60 × 60 × 24 × 365 × 10 × 1000
                // = 315,360,000,000 ms. The 60L keeps this in Long arithmetic, because as an Int
                // the product would overflow.
                val minDate = Time(System.currentTimeMillis() - (60L * 60 * 24 * 365 * 10 * 1000))
                this@DetailCarScreen.showDatePicker(minDate = minDate, maxDate = Time()) {
                    viewModel.manufacturedDate = Time(it)
                    manafacturedDateTv.setText(viewModel.manufacturedDateState.value?.toSimpleString())
                }
            }
            // Tapping the field itself opens the same picker, with the same bounds and the same
            // callback, as the end icon does.
            manafacturedDateTv.setOnClickListener {
                val minDate = Time(System.currentTimeMillis() - (60L * 60 * 24 * 365 * 10 * 1000))
                this@DetailCarScreen.showDatePicker(minDate = minDate, maxDate = Time()) {
                    viewModel.manufacturedDate = Time(it)
                    manafacturedDateTv.setText(viewModel.manufacturedDateState.value?.toSimpleString())

                }
            }
            brandTvLayout.setEndIconOnClickListener {
                // When a brand is picked, its id and name are stored, and the field shows the name
                // read back from brandNameState rather than the picked item directly.
                SelectBaseModelDialog(viewModel, PagingType.BRAND) {
                    viewModel.brandId = it.id
                    viewModel.brandName = it.name
                    binding.brandTv.setText(viewModel.brandNameState.value)
                }.show(childFragmentManager, "SelectBaseModelDialog")
            }
            brandTv.setSafeOnClickListener {
                SelectBaseModelDialog(viewModel, PagingType.BRAND) {
                    viewModel.brandId = it.id
                    viewModel.brandName = it.name
                    binding.brandTv.setText(viewModel.brandNameState.value)
                }.show(childFragmentManager, "SelectBaseModelDialog")
            }


            modelTvLayout.setEndIconOnClickListener {
                // A model can only be chosen after a brand, because the brand id is passed to the
                // dialog so that the MODEL list is paged for that brand; a warning snack is shown
                // otherwise.
                if (viewModel.brandIdState.value == null) viewModel.showSnack(
                    AlertMessage(
                        getString(uz.unical.umid.core.R.string.please_first_select_brand),
                        SnackLevels.WARNING
                    )
                )
                else SelectBaseModelDialog(
                    viewModel, PagingType.MODEL, viewModel.brandIdState.value
                ) {
                    viewModel.modelId = it.id
                    viewModel.modelName = it.name
                    binding.modelTv.setText(viewModel.modelNameState.value)
                }.show(childFragmentManager, "SelectBaseModelDialog")
            }
            modelTv.setSafeOnClickListener {
                if (viewModel.brandIdState.value == null) viewModel.showSnack(
                    AlertMessage(
                        getString(uz.unical.umid.core.R.string.please_first_select_brand),
                        SnackLevels.WARNING
                    )
                )
                else SelectBaseModelDialog(
                    viewModel, PagingType.MODEL, viewModel.brandIdState.value
                ) {
                    viewModel.modelId = it.id
                    viewModel.modelName = it.name
                    binding.modelTv.setText(viewModel.modelNameState.value)
                }.show(childFragmentManager, "SelectBaseModelDialog")
            }
        }

    }

    /**
     * Returns false at the first field whose text is blank, in on-screen order. Brand, model and
     * date have no typing path on this screen, so for them a non-blank text means a value was set
     * through a picker or restored from state.
     */
    private fun checkComplete(): Boolean = binding.run {

        if (binding.brandTv.text.toString().isBlank()) return false
        if (binding.modelTv.text.toString().isBlank()) return false
        if ("${binding.colorEdt.text}".isBlank()) return false
        if (binding.manafacturedDateTv.text.toString().isBlank()) return false
        if ("${numberEdt.text}".isBlank()) return false
        if ("${numberOfSeatsEdt.text}".isBlank()) return false
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar colour is set again whenever the user returns
        // from another screen.
        setStatusBarColor(uz.unical.umid.core.R.color.line_color, true)
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // Collectors run for the life of the view, so every field is filled from view model
        // state when the view is created, and typed text is kept across a stop and start.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                val brandId = viewModel.brandId
                val brandName = viewModel.brandName
                val modelId = viewModel.modelId
                val modelName = viewModel.modelName
                val color = viewModel.color
                val date = viewModel.manufacturedDate
                val number = viewModel.number
                val numberOfSeats = viewModel.numberOfSeats

            }
            launch {
                // Each collector pushes a state value into its field with setText; the picker
                // callbacks above also set the same text directly, so a field may be written twice
                // with the same value.
                viewModel.brandNameState.collect {
                    binding.brandTv.setText(it)
                }
            }
            launch {
                viewModel.modelNameState.collect {
                    binding.modelTv.setText(it)
                }
            }
            launch {
                viewModel.colorState.collect {
                    binding.colorEdt.setText(it)
                }
            }
            launch {
                viewModel.manufacturedDateState.collect {
                    binding.manafacturedDateTv.setText(it?.toSimpleString())
                }
            }
            launch {
                viewModel.numberState.collect {
                    binding.numberEdt.setText(it)
                }
            }
            launch {
                viewModel.numberOfSeatsState.collect {
                    binding.numberOfSeatsEdt.setText(it)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so that the fragment does not keep the destroyed view hierarchy alive
        // while it sits on the back stack.
        _binding = null
    }
}

/*
 * Shows a driver's profile as read-only rows grouped under general, car and licence headers.
 * onCreateView creates the view binding, onViewCreated fills the row labels, and collectFlow,
 * called through the base fragment, requests the driver and writes each Success value into the
 * rows. onDestroyView clears the binding, so every UI access goes through a null-safe call and
 * does nothing once the view is gone. Going back and loading data are handed to
 * ProfileAboutViewModel.
 */
package uz.unical.profile.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.R
import uz.unical.profile.databinding.FragmentProfileDetailsBinding
import uz.unical.profile.ui.about.vm.ProfileAboutViewModel
import uz.unical.umid.core.R as UmidRes

@AndroidEntryPoint(BaseFragment::class)
class ProfileAboutScreen :
    Hilt_ProfileAboutScreen(R.layout.fragment_profile_details) {

    /**
     * Holds the binding only between onCreateView and onDestroyView, so the fragment keeps no
     * reference to a destroyed view.
     */
    private var _binding: FragmentProfileDetailsBinding? = null
    private val binding get() = _binding

    override val viewModel: ProfileAboutViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentProfileDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each value row gets its title from a string resource and has its chevron hidden, and no
        // click handler is set on those rows here; the three header rows only get a title.
        binding?.apply {
            toolbar.setNavigationOnClickListener {
                viewModel.back()
            }
            headerGeneral.title.text = getString(UmidRes.string.general)
            name.title.text = getString(UmidRes.string.name)
            name.chevron.visibility = View.GONE
            phoneNumber.title.text = getString(UmidRes.string.phone_number)
            phoneNumber.chevron.visibility = View.GONE
            birthday.title.text = getString(UmidRes.string.date_of_birth)
            birthday.chevron.visibility = View.GONE
            agent.title.text = getString(UmidRes.string.agent)
            agent.chevron.visibility = View.GONE
            headerCar.title.text = getString(UmidRes.string.car)
            number.title.text = getString(UmidRes.string.government_number)
            number.chevron.visibility = View.GONE
            color.title.text = getString(UmidRes.string.color)
            color.chevron.visibility = View.GONE
            numberOfSeats.title.text = getString(UmidRes.string.number_of_seats)
            numberOfSeats.chevron.visibility = View.GONE
            headerLicence.title.text = getString(UmidRes.string.licence)
            serialNumber.title.text = getString(UmidRes.string.serial_number)
            serialNumber.chevron.visibility = View.GONE
            expiringDate.title.text = getString(UmidRes.string.licence_expiring_date)
            expiringDate.chevron.visibility = View.GONE
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()
        // Both child coroutines are cancelled when the view drops below STARTED and started again
        // when it returns, so getDriver runs again each time, after the 404 ms pause.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Short pause before requesting the driver data
            launch {
                delay(404);
                viewModel.getDriver()
            }
            launch {
                // The binding is read once here; if it is null when this coroutine starts, the
                // state is not collected for this STARTED period.
                binding?.apply {
                    val data = viewModel.driverState
                    data.collect {
                        when (it) {
                            is UIState.Fail -> {
                            }

                            is UIState.Loading -> {
                            }

                            is UIState.Success -> {
                                // Missing name parts become empty strings, so with firstName set
                                // and lastName null the second format argument is "".
                                name.value.text = getString(
                                    UmidRes.string.full_name,
                                    it.data?.firstName.orEmpty(),
                                    it.data?.lastName.orEmpty()
                                )
                                phoneNumber.value.text = it.data?.phoneNumber.orEmpty()
                                // When birthDate is null the text is set to null, which a TextView
                                // shows as empty; expiringDate below works the same way.
                                birthday.value.text = it.data?.birthDate?.toSimpleString()
                                agent.value.text = it.data?.agentName.orEmpty()
                                number.value.text = it.data?.number.orEmpty()
                                color.value.text = it.data?.color.orEmpty()
                                // A seat count of 4 becomes "4", and a null count becomes an empty
                                // string rather than "null".
                                numberOfSeats.value.text = it.data?.numberOfSeats?.toString().orEmpty()
                                serialNumber.value.text = it.data?.serialNumber.orEmpty()
                                expiringDate.value.text = it.data?.expiringDate?.toSimpleString()
                            }
                            null -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the white status bar comes back whenever this screen returns to
        // the foreground after another screen changed it.
        setStatusBarColor(uz.unical.umid.core.R.color.white, true)
    }


}

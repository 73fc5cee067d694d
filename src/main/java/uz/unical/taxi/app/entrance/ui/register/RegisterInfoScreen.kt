/*
 * Shows the registration intro and sends the driver to city choice when the button is tapped. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package uz.unical.taxi.app.entrance.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uz.unical.core.ui.base.BaseScreen
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentRegisterInfoBinding

/** The start of registration: what follows, and the button that begins it. */
class RegisterInfoScreen : BaseScreen(R.layout.fragment_register_info) {

    private var _binding: FragmentRegisterInfoBinding? = null
    /**
     * Throws when read with no view, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRegisterInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupUI() {
        binding.nextButton.setOnClickListener {
            navigate(RegisterInfoScreenDirections.actionRegisterInfoScreenToChooseCityScreen())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

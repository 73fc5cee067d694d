package uz.unical.taxi.app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.taxi.app.databinding.BottomSheetDriverStatusBinding
import uz.unical.umid.core.R

/**
 * The driver's state (active or busy) and the button that switches to the other one.
 */
class DriverStateBottomSheetDialog(
    private val state: DriverLocalState = DriverLocalState.ACTIVE,
    private val onSelect: (DriverLocalState) -> Unit = {}
) : BottomSheetDialogFragment() {

    private var _binding: BottomSheetDriverStatusBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager after a rotation or a restore, without what the caller
        // handed it: it closes, and the driver opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetDriverStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val other = if (state == DriverLocalState.ACTIVE) DriverLocalState.BUSY else DriverLocalState.ACTIVE
        binding.stateText.setText(state.title)
        binding.image.setImageResource(if (state == DriverLocalState.ACTIVE) R.drawable.ic_online else R.drawable.ic_busy)
        binding.stateButton.setText(other.title)
        binding.stateButton.setOnClickListener {
            onSelect(other)
            dismissAllowingStateLoss()
        }
        binding.image.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

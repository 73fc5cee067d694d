/*
 * Checks each permission the view model lists against the system, shows them in a list, and moves
 * to login at once if all are granted. Otherwise the button asks only for the missing ones and
 * moves on once the system answers, whatever the driver chose. The grant flags are read only in
 * setupUI.
 */
package uz.unical.taxi.app.entrance.ui.entarnce

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import uz.unical.core.ui.base.BaseScreen
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentOtherPermissionsBinding
import uz.unical.taxi.app.databinding.ItemPermissionBinding
import uz.unical.taxi.app.entrance.models.Permission

/**
 * Lists the camera, location and notification permissions and asks for the ones not granted;
 * with all granted it goes straight on to sign-in.
 */
@AndroidEntryPoint(BaseScreen::class)
class OtherPermissionsScreen : Hilt_OtherPermissionsScreen(R.layout.fragment_other_permissions) {

    private val viewModel: EntranceViewModel by viewModels()

    private var _binding: FragmentOtherPermissionsBinding? = null
    /**
     * Valid only while the view exists; reading it at any other time throws.
     */
    private val binding get() = _binding!!

    // The driver may refuse some: the entrance goes on either way.
    private val request =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { next() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOtherPermissionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupUI() {
        // isGranted is written on the permission objects themselves, and the button later reads
        // these same objects.
        val permissions = viewModel.getPermissions(requireContext()).onEach {
            it.isGranted = ContextCompat.checkSelfPermission(requireContext(), it.permission) ==
                PackageManager.PERMISSION_GRANTED
        }
        binding.recycler.adapter = PermissionsAdapter(permissions)
        binding.nextButton.setOnClickListener {
            val missing = permissions.filter { !it.isGranted }.map { it.permission }
            // For example, with camera granted but location and notifications not, only those two
            // are requested.
            if (missing.isEmpty()) next() else request.launch(missing.toTypedArray())
        }
        // If everything is already granted, the screen navigates during setup without waiting for
        // a tap.
        if (permissions.all { it.isGranted }) next()
    }

    private fun next() {
        navigate(OtherPermissionsScreenDirections.actionOtherPermissionsScreenToLoginScreen())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private class PermissionsAdapter(
        private val permissions: List<Permission>
    ) : RecyclerView.Adapter<PermissionsAdapter.VH>() {
        class VH(val binding: ItemPermissionBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemPermissionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = permissions.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Only the title and description are shown; the grant state is not displayed.
            holder.binding.name.text = permissions[position].title
            holder.binding.description.text = permissions[position].description
        }
    }
}

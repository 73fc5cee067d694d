/*
 * Shows a list of support contacts and, when one is tapped, opens the in-app chat or the matching
 * dialer, mail or browser app. The binding is created in onCreateView and cleared in
 * onDestroyView. setupUI wires up the adapter and the tap handling. collectFlow asks the view
 * model to load its data, then feeds two flows into the same adapter. The new-message flag only
 * patches rows already in the adapter, so a flag that arrives before the contact list changes
 * nothing.
 */
package uz.unical.profile.ui.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import uz.unical.core.ui.base.BaseScreen
import uz.unical.core.utils.addDivider
import uz.unical.core.utils.ternary
import uz.unical.domain.data.enums.ContactTypes
import uz.unical.navigation.ktx.navController
import uz.unical.profile.R
import uz.unical.profile.databinding.FragmentProfileSupportBinding
import uz.unical.profile.ui.support.adapters.ProfileSupportAdapter
import uz.unical.profile.ui.support.view_models.ProfileSupportViewModel

@AndroidEntryPoint(BaseScreen::class)
class ProfileSupportScreen : Hilt_ProfileSupportScreen(R.layout.fragment_profile_support) {
    private var _binding: FragmentProfileSupportBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<ProfileSupportViewModel>()
    private val adapter = ProfileSupportAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view tree alive.
        _binding = null
    }

    override fun setupUI() {
        super.setupUI()
        binding.recycler.adapter = adapter
        binding.recycler.addDivider()
        adapter.setOnAdapterItemClickListener {
            // Any exception from navigation or from starting an activity, such as no installed app
            // handling the intent, is swallowed, so a tap can silently do nothing.
            try {
                when (it.contactType) {
                    ContactTypes.CHAT -> {
                        viewModel.setHasNewMessage(false)
                        navController?.navigate(Uri.parse("uz.unical.taxi.app://chat/null"))
                    }

                    ContactTypes.PHONE -> {
                        // The number is appended after a space, e.g. value 123 gives "tel: 123".
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel: ${it.value}")))
                    }

                    ContactTypes.EMAIL -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mailto: ${it.value}")))
                    }

                    ContactTypes.SOCIAL -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.value)))
                    }
                }
            } catch (_: Exception) {

            }
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // Loading runs in its own coroutine because repeatOnLifecycle below suspends until the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getHasHewMessage()
            viewModel.getDataForSupport(requireContext())
        }
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.hasNewMessageState.collect {
                    // Copies only CHAT rows with the new flag: for [CHAT, PHONE] and true, CHAT
                    // gets hasNewMessage = true and PHONE stays as it is.
                    adapter.submitList(adapter.currentList.map { support ->
                        ternary(
                            support.contactType == ContactTypes.CHAT,
                            support.copy(
                                hasNewMessage = it
                            ),
                            support
                        )
                    })
                }
            }
            launch {
                viewModel.supports.collect {
                    // Each emission replaces the whole list, including any flag patched in above.
                    adapter.submitList(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume because another screen may have changed the status bar.
        setStatusBarColorRes(uz.unical.umid.core.R.color.line_color)
        setStatusBarTextColor(true)
    }
}
